import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;
import com.sohu.inputmethod.internet.NetworkTestSupport;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;
import unnamed.ContactIndexer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The texts a person reads, opened as Start opens the screens: settings titles, dialogs, toasts and
 * the bodies of small screens are words, not the names of string resources.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenTextsTest {

    /** SettingManager is a process singleton: a new application per test needs a new one. */
    @Before
    public void newProcess() throws Exception {
        NetworkTestSupport.newProcess();
    }

    /** The contact indexer keeps the application it was made with: the next test gets a new one. */
    @After
    public void dropContactIndexer() throws Exception {
        Field instance = ContactIndexer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A text that is empty or the name of a string resource is no text for a person. */
    private static void assertText(String where, CharSequence text) {
        assertNotNull(where + ": no text", text);
        String s = text.toString().trim();
        assertFalse(where + ": empty", s.isEmpty());
        Resources res = RuntimeEnvironment.getApplication().getResources();
        boolean name = s.matches("[A-Za-z_][A-Za-z0-9_]*")
                && res.getIdentifier(s, "string", RuntimeEnvironment.getApplication().getPackageName()) != 0;
        assertFalse(where + " shows the resource name " + s, name);
    }

    private static void collectTitles(PreferenceGroup group, List<CharSequence> out) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference p = group.getPreference(i);
            out.add(p.getTitle());
            if (p instanceof PreferenceGroup) {
                collectTitles((PreferenceGroup) p, out);
            }
        }
    }

    private static void assertDialogTexts(String where, AlertDialog dialog) {
        assertTrue(where + " is not showing", dialog.isShowing());
        assertText(where + " title", shadowOf(dialog).getTitle());
        assertText(where + " message", shadowOf(dialog).getMessage());
        for (int which : new int[] {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                assertText(where + " button", button.getText());
            }
        }
    }

    private static void clickAndConfirm(PreferenceActivity settings, int key, String where) {
        settings.findPreference(settings.getString(key)).performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertDialogTexts(where, dialog);
        ShadowToast.reset();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void settingsTitlesDialogsAndToastsAreWords() throws Exception {
        PreferenceActivity settings = (PreferenceActivity) Start.startActivity(".SogouIMESettings");
        List<CharSequence> titles = new ArrayList<>();
        collectTitles(settings.getPreferenceScreen(), titles);
        assertTrue(titles.size() >= 70);
        for (CharSequence title : titles) {
            assertText("settings entry", title);
        }
        for (String text : Start.texts(settings.getWindow().getDecorView())) {
            assertText("settings screen", text);
        }
        clickAndConfirm(settings, R.string.pref_settings_reset, "restore-defaults dialog");
        assertText("restore-defaults toast", ShadowToast.getTextOfLatestToast());
        clickAndConfirm(settings, R.string.pref_dict_contacts_clear, "clear-contacts dialog");
        // my dictionaries, before signing in
        settings.findPreference(settings.getString(R.string.string_09b2)).performClick(settings.getPreferenceScreen());
        assertText("my dictionaries toast", ShadowToast.getTextOfLatestToast());
    }

    /** The screens in Chinese say nothing in English: the guide's steps, the gesture colours. */
    @Test
    public void guideAndGestureColoursAreChinese() throws Exception {
        List<String> texts = Start.texts(Start.startActivity("com.sohu.inputmethod.settings.guide.SettingGuideActivity")
                .getWindow().getDecorView());
        PreferenceActivity settings = (PreferenceActivity) Start.startActivity(".SogouIMESettings");
        settings.findPreference(settings.getString(R.string.pref_gesture_color)).performClick(settings.getPreferenceScreen());
        ListView colours = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < colours.getCount(); i++) {
            texts.add(colours.getItemAtPosition(i).toString());
        }
        assertTrue(texts.size() >= 7);
        texts.forEach(t -> assertFalse(t, t.matches(".*[A-Za-z]{2,}.*")));
    }

    @Test
    public void loginFailureDialogIsWords() throws Exception {
        // the account server can't be reached
        StubServer.stop();
        try {
            LoginActivity login = (LoginActivity) Start.startActivity("com.sohu.inputmethod.settings.LoginActivity");
            ((EditText) login.findViewById(R.id.edit_account)).setText("reader@example.com");
            ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
            login.findViewById(R.id.btn_login).performClick();
            AlertDialog error = null;
            for (int i = 0; i < 100 && error == null; i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
                error = LoginActivity.getErrorDialog(login);
            }
            assertDialogTexts("login dialog", error);
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void smallScreensShowWords() throws Exception {
        Activity direction = Start.startActivity("com.sohu.inputmethod.settings.TextDirectionActivity");
        assertText("text direction title", direction.getTitle());
        List<String> body = Start.texts(direction.findViewById(android.R.id.content));
        assertFalse("text direction body is blank", body.isEmpty());
        body.forEach(t -> assertText("text direction body", t));

        Activity browserSettings = Start.startActivity(
                "sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseSettingsActivity");
        List<String> entries = Start.texts(browserSettings.getWindow().getDecorView());
        assertTrue(entries.size() >= 4);
        entries.forEach(t -> assertText("mini browser settings", t));
    }

    @Test
    public void miuiStartPromptIsWords() throws Exception {
        // a MIUI phone whose default keyboard is this one, before its guide has been seen
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        Application app = RuntimeEnvironment.getApplication();
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(),
                "com.sohu.inputmethod.sogou.xiaomi.SogouIME", "keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Application.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ime));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                app.getPackageName() + "/com.sohu.inputmethod.sogou.xiaomi.SogouIME");

        Start.startActivity(Start.launcher());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        List<String> texts = Start.texts(prompt.getWindow().getDecorView());
        assertTrue(texts.size() >= 3);
        texts.forEach(t -> assertText("start prompt", t));
    }

    @Test
    public void homeThemeCountHasItsLabel() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = Start.startActivity(".SogouIMEHomeActivity");
        home.findViewById(R.id.theme_tab).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        List<String> texts = Start.texts(home.getWindow().getDecorView());
        int count = -1;
        for (int i = 0; i < texts.size(); i++) {
            assertText("home", texts.get(i));
            if (texts.get(i).matches("\\d+")) {
                count = i;
            }
        }
        assertTrue("the theme page shows no count", count >= 0);
        assertTrue("the count stands alone", count > 0 && !texts.get(count - 1).matches("\\d+|Themes|Keyboard"));
    }

    @Test
    public void symbolPanelWithoutRecentSymbolsIsWords() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        Environment.getInstance(ime.getApplicationContext());
        FileOperator.writeText("<symbols/>", Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_XML_NAME);
        FileOperator.writeText("<symbols/>", Environment.EXPRESSION_SYMBOL_PATH + Environment.EXPRESSION_SYMBOL_HOT_XML_NAME);
        assertTrue(StartIme.tapWord("表情") && StartIme.tapWord("符号"));
        View panel = ((com.sohu.inputmethod.ui.frame.NormalIMERootContainer) StartIme.inputView).getKeyboardView();
        List<String> texts = Start.texts(panel);
        assertTrue(texts.size() >= 2);   // the back button and what the empty recent tab says
        texts.forEach(t -> assertText("symbol panel", t));
    }

    @Test
    public void themeInstallDialogIsWords() throws Exception {
        Environment.getInstance(RuntimeEnvironment.getApplication());
        File theme = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD, "blue.ssf");
        theme.getParentFile().mkdirs();
        FileOperator.writeText("theme", theme.getPath());

        Activity themes = Start.startActivity("com.sohu.inputmethod.account.MyCenterThemeActivity");
        ListView list = (ListView) themes.findViewById(R.id.my_theme_list);
        StartIme.layout(list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        List<String> texts = Start.texts(progress.getWindow().getDecorView());
        assertFalse(texts.isEmpty());
        texts.forEach(t -> assertText("theme install dialog", t));
    }
}
