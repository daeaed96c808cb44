package com.sohu.inputmethod.sogou.xiaomi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.sohu.inputmethod.settings.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Main settings: "restore defaults" asks first, then puts the settings the keyboard reads back to their defaults. */
@RunWith(RobolectricTestRunner.class)
public class SogouIMESettingsTest {

    @Test
    public void restoreDefaultsAsksThenResets() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        String colourKey = settings.getString(R.string.pref_gesture_color);
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString(colourKey, "0xFFE53935").commit();
        SettingManager.getInstance(settings).setInputMode("7", true);

        PreferenceScreen reset = (PreferenceScreen) settings.findPreference(settings.getString(R.string.pref_settings_reset));
        reset.performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(SettingManager.defaultThemeColor,
                PreferenceManager.getDefaultSharedPreferences(settings).getString(colourKey, null));
        assertEquals("0", SettingManager.getInstance(settings).getInputModeIndex());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
