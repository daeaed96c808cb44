package com.sohu.inputmethod.sogou.xiaomi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.sohu.inputmethod.internet.NetworkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the application comes up, then the launcher decides by the ROM and the keyboard's state. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Robolectric keeps static state between tests: each starts as a new process would. */
    @Before
    public void newProcess() throws Exception {
        NetworkTestSupport.newProcess();
    }

    @Test
    public void otherRomGetsToastThenCloses() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SogouAppApplication);
        SogouIMELauncher launcher = Robolectric.buildActivity(SogouIMELauncher.class).setup().get();
        assertEquals(launcher.getString(2131233662), ShadowToast.getTextOfLatestToast());
        assertFalse(launcher.isFinishing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void miuiWithKeyboardNotEnabledOpensGuide() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        SogouIMELauncher launcher = Robolectric.buildActivity(SogouIMELauncher.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("com.sohu.inputmethod.settings.guide.SettingGuideActivity", next.getComponent().getClassName());
        assertEquals("SogouIMELauncher", next.getStringExtra("activity_name_key"));
        assertTrue(launcher.isFinishing());
    }

    /** The views with the given text, as drawn in the latest dialog. */
    private static ArrayList<View> shown(CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static Button button(CharSequence text) {
        return (Button) shown(text).get(0);
    }

    @Test
    public void miuiWithKeyboardOnPromptsUntilDoneThenGoesOn() {
        ShadowSystemProperties.override("ro.miui.ui.version.name", "V14");
        Application app = RuntimeEnvironment.getApplication();
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), SogouIME.class.getName(), "keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE)).setEnabledInputMethodInfoList(Arrays.asList(ime));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, ime.getId());

        // the start prompt says the keyboard is ready; × closes it and it comes back next start
        SogouIMELauncher first = Robolectric.buildActivity(SogouIMELauncher.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(shown(first.getString(R.string.title_start_sogou)).isEmpty());
        button("\u00d7").performClick();
        assertTrue(first.isFinishing());
        SogouIMELauncher second = Robolectric.buildActivity(SogouIMELauncher.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(second).getNextStartedActivity());
        // its button marks the prompt as seen: the next start goes on to the home screen
        button(second.getString(R.string.hw_tip_window_button_text)).performClick();
        assertTrue(second.isFinishing());
        SogouIMELauncher launcher = Robolectric.buildActivity(SogouIMELauncher.class).setup().get();
        assertEquals(SogouIMEHomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        // the settings launcher goes on too
        SogouIMESettingsLauncher settings = Robolectric.buildActivity(SogouIMESettingsLauncher.class).setup().get();
        assertEquals(SogouIMESettings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
