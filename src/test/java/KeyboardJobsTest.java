import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.MotionEvent;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;
import com.sohu.inputmethod.settings.ImeSwitchSettingActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;
import com.sohu.inputmethod.ui.EditView;
import com.sohu.inputmethod.ui.frame.NormalIMERootContainer;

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

import unnamed.CandidateView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screens, the function row and the system hand the running keyboard: the keyboard
 * chooser, the settings, the fuzzy pairs and the edit panel.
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

    @Test
    public void theChoosersChoiceChangesTheKeyboardShown() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        assertEquals(R.xml.keyboard_pinyin_qwerty, ime.getKeyboardView().getKeyboardLayoutId());
        SogouIMEHomeActivity home = Robolectric.buildActivity(SogouIMEHomeActivity.class,
                new Intent().putExtra("selected_tab", 0)).setup().get();
        home.findViewById(R.id.home_keyboard_switch).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        ImeSwitchSettingActivity chooser = Robolectric.buildActivity(ImeSwitchSettingActivity.class, next).setup().get();
        // pinyin 9-key on; the QWERTY keyboard in use is not among the choices
        chooser.findViewById(R.id.ime_switch_util0).performClick();
        chooser.findViewById(R.id.ime_setting_confirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals(R.xml.keyboard_pinyin_phone, ime.getKeyboardView().getKeyboardLayoutId());
    }

    @Test
    public void restoredSettingsChangeTheKeysVibration() throws Exception {
        SettingManager.getInstance(app).setCandidateLimit(30, true);
        SogouIME ime = (SogouIME) StartIme.bind();
        Vibrator vibrator = (Vibrator) app.getSystemService(Application.VIBRATOR_SERVICE);
        assertTrue(StartIme.tap("n"));
        assertEquals(30, shadowOf(vibrator).getMilliseconds());

        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        PreferenceScreen reset = (PreferenceScreen) settings.findPreference(settings.getString(R.string.pref_settings_reset));
        reset.performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(StartIme.tap("i"));
        assertEquals(SettingManager.defaultCandidateNum, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void aFuzzyPairChosenInTheSettingsGivesItsWords() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        StartIme.type("zong");
        assertFalse(shownWords(ime), shownWords(ime).contains("中"));

        ActivityController<FuzzyCodeSettings> screen = Robolectric.buildActivity(FuzzyCodeSettings.class).setup();
        FuzzyCodeSettings fuzzy = screen.get();
        // the first pair: z and zh
        CheckBoxPreference pair = (CheckBoxPreference) fuzzy.findPreference(
                fuzzy.getString(R.string.settings_fuzzy_left_right_preference_key));
        pair.performClick(fuzzy.getPreferenceScreen());
        assertTrue(pair.isChecked());
        screen.pause().stop().destroy();

        // the next editor the keyboard comes up on
        ime = (SogouIME) StartIme.bind();
        StartIme.type("zong");
        assertTrue(shownWords(ime), shownWords(ime).contains("中"));
    }

    /** Lays the input view out at the display's width (the IME window itself isn't shown here). */
    private static void layout(SogouIME ime) {
        View view = SogouIME.candidateTouchListener(ime);
        int width = view.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, view.getMeasuredHeight());
    }

    /**
     * A key of the edit panel, as its touch handler performs it (the built-in theme gives the
     * panel no labels to draw, so it has no drawn key areas to tap here).
     */
    private static void pressEditKey(EditView panel, int key) {
        EditView.triggerAction(panel, key);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theEditPanelSelectsCopiesCutsPastesAndCloses() throws Exception {
        SogouIME ime = (SogouIME) StartIme.bind();
        StartIme.editor.setText("hello world");
        StartIme.editor.setSelection(5);
        layout(ime);
        // the function row's edit key
        CandidateView keys = ime.getCandidateContainer().getPredictionView();
        int[] at = new int[2];
        keys.getLocation(at);
        int x = at[0] + keys.getKeyCenterX(3);
        int y = at[1] + keys.getHeight() / 2;
        long now = SystemClock.uptimeMillis();
        ime.getCandidateContainer().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        ime.getCandidateContainer().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        NormalIMERootContainer root = SogouIME.candidateTouchListener(ime);
        EditView panel = (EditView) root.getKeyboardView();

        // keys: 2 left, 3 select, 4 right, 8 copy, 9 cut, 10 paste
        pressEditKey(panel, 3);
        pressEditKey(panel, 2);
        pressEditKey(panel, 2);
        assertEquals("lo", ime.getCurrentInputConnection().getSelectedText(0).toString());
        pressEditKey(panel, 8);
        pressEditKey(panel, 9);
        assertEquals("hel world", StartIme.editor.getText().toString());
        pressEditKey(panel, 4);
        pressEditKey(panel, 10);
        assertEquals("hel loworld", StartIme.editor.getText().toString());

        long later = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(later, later, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertSame(ime.getKeyboardView(), root.getKeyboardView());
        unnamed.ThemeManager2.getInstance(ime).deleteObserver(panel);
    }
}
