import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;
import com.sohu.inputmethod.settings.ImeSwitchSettingActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;
import com.sohu.inputmethod.ui.EditView;
import com.sohu.inputmethod.ui.KeyboardSwitchView;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens, the function row and the system hand the running keyboard: the keyboard
 * chooser, the settings (key vibration, fuzzy pairs, double pinyin), the fields it types in and the
 * edit panel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeyboardJobsTest {
    private Application app;

    /** A new process: SettingManager and ThemeManager are process singletons. */
    @Before
    public void newProcess() throws Exception {
        Field instance = SettingManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // the display StartIme.bind gives, and the built-in theme chosen for it as at a process's start
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        app = RuntimeEnvironment.getApplication();
        com.sohu.inputmethod.sogou.xiaomi.Environment.getInstance(app);
        Field themes = unnamed.ThemeManager.class.getDeclaredField("instance");
        themes.setAccessible(true);
        themes.set(null, null);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String shownWords(SogouIME ime) {
        return ime.getShownCandidates().toString();
    }

    private static int layoutShown(SogouIME ime) {
        return ime.getKeyboardView().getKeyboardLayoutId();
    }

    /** The home page's 键盘选择, as the user opens it while the keyboard runs. */
    private static ImeSwitchSettingActivity openChooser() {
        SogouIMEHomeActivity home = Robolectric.buildActivity(SogouIMEHomeActivity.class,
                new Intent().putExtra("selected_tab", 0)).setup().get();
        home.findViewById(R.id.home_keyboard_switch).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ImeSwitchSettingActivity.class, next).setup().get();
    }

    @Test
    public void theChooserMarksTheKeyboardInUseAndItsChoiceChangesTheKeyboardShown() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertEquals(R.xml.keyboard_pinyin_qwerty, layoutShown(ime));
        // first open: the pinyin QWERTY keyboard in use is marked, and 确定 takes the choice unchanged
        ImeSwitchSettingActivity chooser = openChooser();
        ImageView mark = chooser.findViewById(R.id.ime_switch_ic1);
        assertEquals(R.drawable.ime_set_selected, shadowOf(mark.getDrawable()).getCreatedFromResId());
        chooser.findViewById(R.id.ime_setting_confirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.xml.keyboard_pinyin_qwerty, layoutShown(ime));
        // pinyin 9-key on, QWERTY off: the keyboard shown turns to 9-key
        chooser = openChooser();
        chooser.findViewById(R.id.ime_switch_util0).performClick();
        chooser.findViewById(R.id.ime_switch_util1).performClick();
        chooser.findViewById(R.id.ime_setting_confirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.xml.keyboard_pinyin_phone, layoutShown(ime));
    }

    @Test
    public void theKeysVibrateAsThePanelSetsThemUntilTheSettingsAreReset() throws Exception {
        StartIme.bind();
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        // the tools grid's 按键音效: its 强度 slider tapped at its middle, then 保存
        StartIme.tapTool("openplatform_set_keyboard_feedback");
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        View content = panel.getContentView();
        StartIme.tapAt(content, content.getWidth() / 2f, StartIme.findWord(content, "强度")[1]);
        float[] save = StartIme.findWord(content, "保存");
        StartIme.tapAt(content, save[0], save[1]);
        assertFalse(panel.isShowing());
        assertTrue(StartIme.tapWord("多媒体"));
        assertTrue(StartIme.tap("n"));
        long strength = shadowOf(vibrator).getMilliseconds();
        assertTrue(String.valueOf(strength), strength > SettingManager.defaultCandidateNum);

        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        PreferenceScreen reset = (PreferenceScreen) settings.findPreference(settings.getString(R.string.pref_settings_reset));
        reset.performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(StartIme.tap("i"));
        assertEquals(SettingManager.defaultCandidateNum, shadowOf(vibrator).getMilliseconds());
    }

    /** The row titled so, in this screen or one it holds. */
    private static Preference row(PreferenceGroup screen, String title) {
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            Preference p = screen.getPreference(i);
            Preference found = title.contentEquals(p.getTitle()) ? p
                    : p instanceof PreferenceGroup ? row((PreferenceGroup) p, title) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aFuzzyPairChosenInTheSettingsGivesItsWords() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        StartIme.type("zong");
        assertFalse(shownWords(ime), shownWords(ime).contains("中"));

        ActivityController<FuzzyCodeSettings> screen = Robolectric.buildActivity(FuzzyCodeSettings.class).setup();
        FuzzyCodeSettings fuzzy = screen.get();
        Preference pair = row(fuzzy.getPreferenceScreen(), "z=zh");
        pair.performClick(fuzzy.getPreferenceScreen());
        screen.pause().stop().destroy();

        // the next editor the keyboard comes up on
        ime = (SogouIME) StartIme.bind();
        StartIme.type("zong");
        assertTrue(shownWords(ime), shownWords(ime).contains("中"));
    }

    @Test
    public void aDoublePinyinSchemeChosenInTheSettingsSpellsASyllableInTwoKeys() throws Exception {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        Preference scheme = row(settings.getPreferenceScreen(), settings.getString(R.string.pref_double_input_sogou_title));
        scheme.performClick(settings.getPreferenceScreen());

        SogouIME ime = (SogouIME) StartIme.bind();
        StartIme.type("nihk");
        assertEquals(shownWords(ime), "你好", ime.getShownCandidates().get(0).toString());
        assertTrue(StartIme.tapWord("你好"));
        assertEquals("你好", StartIme.editor.getText().toString());
    }

    /** The user moves on to another field of the app: the system starts input there on the keyboard shown. */
    private static void focusField(int inputType) {
        Activity host = (Activity) StartIme.editor.getContext();
        EditText field = new EditText(host);
        field.setInputType(inputType);
        host.setContentView(field);
        field.requestFocus();
        EditorInfo info = new EditorInfo();
        ((InputMethod) StartIme.ime.onCreateInputMethodInterface()).startInput(field.onCreateInputConnection(info), info);
        StartIme.editor = field;
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEmailFieldGetsTheEnglishKeyboardAndTheNextTextFieldTheOneBefore() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        focusField(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        assertEquals(R.xml.keyboard_english_qwerty, layoutShown(ime));
        StartIme.type("me");
        assertEquals("me", StartIme.editor.getText().toString());
        focusField(InputType.TYPE_CLASS_TEXT);
        assertEquals(R.xml.keyboard_pinyin_qwerty, layoutShown(ime));
    }

    private static void tapWords(String... words) throws Exception {
        for (String word : words) {
            assertTrue(word, StartIme.tapWord(word));
        }
    }

    @Test
    public void theEditPanelsDrawnKeysEditAndItsKeyOrBackClosesIt() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        NormalIMERootContainer root = SogouIME.rootContainer(ime);
        StartIme.editor.setText("hello world");
        StartIme.editor.setSelection(5);
        // select, and the left arrow twice: "lo"; 复制 leaves it, 剪切 takes it, 粘贴 after → puts it in again
        tapWords("编辑", "选择", "←", "←");
        EditView panel = (EditView) root.getKeyboardView();
        assertEquals("lo", ime.getCurrentInputConnection().getSelectedText(0).toString());
        tapWords("复制");
        assertEquals("hello world", StartIme.editor.getText().toString());
        tapWords("剪切");
        assertEquals("hel world", StartIme.editor.getText().toString());
        tapWords("→", "粘贴");
        assertEquals("hel loworld", StartIme.editor.getText().toString());
        // select all and copy leave the text; delete empties the field and paste gives it back
        tapWords("全选", "复制");
        assertEquals("hel loworld", StartIme.editor.getText().toString());
        tapWords("删除");
        assertEquals("", StartIme.editor.getText().toString());
        tapWords("粘贴");
        assertEquals("hel loworld", StartIme.editor.getText().toString());

        // a second tap on its key closes it, as the back key does; so for the switch panel's key
        tapWords("编辑");
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
        tapWords("编辑");
        assertSame(panel, root.getKeyboardView());
        StartIme.back();
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
        tapWords("键盘");
        assertTrue(root.getKeyboardView() instanceof KeyboardSwitchView);
        tapWords("键盘");
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
    }

    /** The theme manager is a process singleton: the keyboard's views of this test don't follow the next test's themes. */
    @After
    public void dropThemeObservers() {
        unnamed.SkinManager.getInstance(app).deleteObservers();
    }
}
