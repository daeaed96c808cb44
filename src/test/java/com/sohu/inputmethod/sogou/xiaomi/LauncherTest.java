package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Intent;

import com.sohu.inputmethod.settings.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the application comes up, then the launcher decides by the ROM and the keyboard's state. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /** Robolectric keeps static state between tests: each starts as a new process would. */
    @Before
    public void newProcess() throws Exception {
        for (String name : new String[] {"sInstance", "cachedSecret"}) {
            Field field = SettingManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        ShadowSystemProperties.reset();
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
}
