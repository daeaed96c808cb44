package com.sohu.inputmethod.sogou.xiaomi;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sohu.inputmethod.settings.SettingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home: opens on the tab named by selected_tab; tapping a tab turns the page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    @Before
    public void grant() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static SogouIMEHomeActivity open(int tab) {
        Intent intent = new Intent().putExtra("selected_tab", tab);
        return Robolectric.buildActivity(SogouIMEHomeActivity.class, intent).setup().get();
    }

    @Test
    public void tabsFollowSelectedTabAndTaps() {
        SogouIMEHomeActivity home = open(1);
        SogouTabViewPager pager = (SogouTabViewPager) home.findViewById(R.id.tab_viewpager);
        assertEquals(1, pager.getCurrentItem());

        home.findViewById(R.id.keyboard_tab).performClick();
        assertEquals(0, pager.getCurrentItem());
        // the keyboard page's settings entry opens the settings
        home.findViewById(R.id.home_keyboard_settings).performClick();
        assertEquals(SogouIMESettings.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        assertEquals(0, ((SogouTabViewPager) open(0).findViewById(R.id.tab_viewpager)).getCurrentItem());
    }

    /** The theme page's default button asks first: cancel keeps the theme, 确定 restores the default and closes home. */
    @Test
    public void defaultThemeAsksThenRestores() {
        Application app = RuntimeEnvironment.getApplication();
        SettingManager.getInstance(app).setThemeName("blue", true);
        SogouIMEHomeActivity home = open(1);
        home.findViewById(R.id.home_theme_default).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消").performClick();
        assertFalse(home.isFinishing());
        home.findViewById(R.id.home_theme_default).performClick();
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(app).getString(app.getString(2131233184), null));
        assertTrue(home.isFinishing());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
