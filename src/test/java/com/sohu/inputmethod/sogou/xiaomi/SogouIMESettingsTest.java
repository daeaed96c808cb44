package com.sohu.inputmethod.sogou.xiaomi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.ui.GestureReleasePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Main settings: toggles reach SettingManager; "restore defaults" and "clear contacts" ask first, then do what they say. */
@RunWith(RobolectricTestRunner.class)
public class SogouIMESettingsTest {

    /** The settings' singletons keep an application: a new application per test needs new ones. */
    @Before
    public void newProcess() throws Exception {
        com.sohu.inputmethod.internet.NetworkTestSupport.newProcess();
    }

    @Test
    public void restoreDefaultsAsksThenResets() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        String colourKey = settings.getString(R.string.pref_gesture_color);
        PreferenceManager.getDefaultSharedPreferences(settings).edit().putString(colourKey, "0xFFE53935").commit();
        SettingManager.getInstance(settings).setInputMode("7", true);
        // the handwriting pen the keyboard draws with
        SettingManager.getInstance(settings).setKeyboardHandwriteColor(Color.RED, false);
        SettingManager.getInstance(settings).setKeyboardHandwriteWidth(9f, false);
        SettingManager.getInstance(settings).setHandwritingEnabled(true, true);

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
        assertEquals(Color.BLACK, SettingManager.getInstance(settings).getKeyboardHandwriteColor(0));
        assertEquals(5f, SettingManager.getInstance(settings).getKeyboardHandwriteWidth(), 0f);
        assertFalse(SettingManager.getInstance(settings).isHandwritingEnabled());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);

        // the screen opens again after the reset, its release-time bar at the value reset wrote
        SogouIMESettings again = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        assertEquals(5, GestureReleasePreference.getSeekBarValue((GestureReleasePreference)
                again.findPreference(again.getString(R.string.pref_gesture_release_time))));
    }

    private static void click(SogouIMESettings settings, int key) {
        Preference pref = settings.findPreference(settings.getString(key));
        pref.performClick(settings.getPreferenceScreen());
        ShadowLooper.idleMainLooper();
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void togglesReachSettingManager() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        SettingManager manager = SettingManager.getInstance(settings);
        boolean upload = manager.isCloudSyncEnabled();
        boolean slide = manager.isFloatModeEnabled();

        click(settings, R.string.string_09de);
        click(settings, R.string.pref_slide_input_enable);
        assertEquals(!upload, manager.isCloudSyncEnabled());
        assertEquals(!slide, manager.isFloatModeEnabled());

        // a screen opened again shows what the keyboard reads
        SogouIMESettings again = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        assertEquals(!upload, ((CheckBoxPreference) again.findPreference(again.getString(R.string.string_09de))).isChecked());
        click(again, R.string.string_09de);
        assertEquals(upload, manager.isCloudSyncEnabled());
    }

    /** 滑行输入 is turned away while 九宫格分词符 is on: it is stored off, as it is shown. */
    @Test
    public void excludedOptionIsStoredOff() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        click(settings, R.string.pref_phone_keyboard_apostrophe);
        click(settings, R.string.pref_slide_input_enable);
        assertFalse(((CheckBoxPreference) settings.findPreference(settings.getString(R.string.pref_slide_input_enable))).isChecked());
        assertFalse(SettingManager.getInstance(settings).isFloatModeEnabled());
    }

    /** Each list of 键盘设置 offers its choices; the one picked is saved and shown as the row's summary. */
    @Test
    public void keyboardListsSaveAndShowTheChoice() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        click(settings, R.string.pref_keyboardSettings_screen);
        for (int key : new int[] {R.string.pref_show_popup_preview_set, R.string.pref_key_speech_area,
                R.string.pref_key_offline_speech_switch, R.string.pref_hw_stroke_effect_set_new,
                R.string.pref_hw_port_recognize_mode_new, R.string.pref_hw_land_recognize_mode_new}) {
            ListPreference list = (ListPreference) settings.findPreference(settings.getString(key));
            assertEquals(list.getEntry().toString(), list.getSummary().toString());
            click(settings, key);
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            int last = choices.getCount() - 1;
            assertTrue(last > 0);
            choices.performItemClick(null, last, last);
            ShadowLooper.idleMainLooper();
            assertEquals(list.getEntryValues()[last], PreferenceManager.getDefaultSharedPreferences(settings)
                    .getString(settings.getString(key), null));
            assertEquals(list.getEntries()[last].toString(), list.getSummary().toString());
        }
    }

    /** 注册账号 opens the register screen; 云输入 offers its modes, the one picked shows as its summary. */
    @Test
    public void registerAndCloudInputRows() {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        click(settings, R.string.pref_key_register);
        assertEquals(com.sohu.inputmethod.settings.RegisterActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings, R.string.pref_keyboardSettings_screen);
        click(settings, R.string.pref_new_cloudinput_state_set);
        settings.findPreference("cloudinput_state_1").performClick(settings.getPreferenceScreen());
        SogouIMESettings again = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        assertEquals(again.getString(2131230835),
                again.findPreference(again.getString(R.string.pref_new_cloudinput_state_set)).getSummary().toString());
    }

    @Test
    public void contactsClearAsksThenClears() throws Exception {
        SogouIMESettings settings = Robolectric.buildActivity(SogouIMESettings.class).setup().get();
        File names = new File(settings.getFilesDir(), "contacts_names.txt");
        assertTrue(names.createNewFile() || names.exists());

        click(settings, R.string.pref_dict_contacts_clear);
        confirm();
        assertFalse(names.exists());
    }
}
