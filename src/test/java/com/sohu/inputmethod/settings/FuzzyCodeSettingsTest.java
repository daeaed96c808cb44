package com.sohu.inputmethod.settings;

import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Fuzzy keys: the master switch and the twelve flags give the 12-bit mask saved on leaving. */
@RunWith(RobolectricTestRunner.class)
public class FuzzyCodeSettingsTest {

    private static CheckBoxPreference box(FuzzyCodeSettings screen, int key) {
        return (CheckBoxPreference) screen.findPreference(screen.getString(key));
    }

    private static int savedMask(FuzzyCodeSettings screen) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        return prefs.getInt(screen.getString(R.string.settings_master_fuzzy_flags_key), -1);
    }

    @Test
    public void masterAndFlagsGiveTheMask() {
        ActivityController<FuzzyCodeSettings> controller = Robolectric.buildActivity(FuzzyCodeSettings.class).setup();
        FuzzyCodeSettings screen = controller.get();
        CheckBoxPreference master = box(screen, R.string.settings_master_fuzzy_preference_key);
        CheckBoxPreference upDown = box(screen, R.string.settings_fuzzy_up_down_preference_key);
        CheckBoxPreference shift = box(screen, R.string.settings_fold_key_horizontal_shift_preference_key);
        // nothing saved yet: all off
        assertFalse(master.isChecked());
        assertFalse(upDown.isChecked());

        master.performClick(screen.getPreferenceScreen());
        assertTrue(upDown.isChecked());
        assertTrue(shift.isChecked());
        controller.pause();
        assertEquals(0xFFF, savedMask(screen));

        // clearing one flag clears the master too, and only that bit goes
        controller.resume();
        upDown.performClick(screen.getPreferenceScreen());
        assertFalse(master.isChecked());
        controller.pause();
        assertEquals(0xFFF & ~(1 << 3), savedMask(screen));

        // master off clears every flag
        controller.resume();
        master.performClick(screen.getPreferenceScreen());
        master.performClick(screen.getPreferenceScreen());
        assertFalse(shift.isChecked());
        controller.pause();
        assertEquals(0, savedMask(screen));
    }
}
