package com.sohu.inputmethod.settings;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gesture colour list: picking a colour saves its colour string and names it in the summary. */
@RunWith(RobolectricTestRunner.class)
public class GestureColorPreferenceTest {

    @Test
    public void pickedColourIsSaved() {
        SogouPreferenceActivity screen = Robolectric.buildActivity(SogouPreferenceActivity.class).setup().get();
        screen.addPreferencesFromResource(R.xml.prefs);
        String key = screen.getString(R.string.pref_gesture_color);
        GestureColorPreference colour = (GestureColorPreference) screen.findPreference(key);
        assertEquals(SettingManager.defaultThemeColor, colour.getValue());

        colour.performClick(screen.getPreferenceScreen());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        String red = screen.getResources().getStringArray(R.array.gesture_color_values)[1];
        assertEquals(red, colour.getValue());
        assertEquals(red, PreferenceManager.getDefaultSharedPreferences(screen).getString(key, null));
        assertEquals(screen.getResources().getStringArray(R.array.gesture_color_entries)[1], colour.getSummaryText());
        assertTrue(Long.decode(red).intValue() != 0);
    }
}
