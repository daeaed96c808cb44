package com.sohu.inputmethod.settings.ui;

import android.app.Application;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.sohu.inputmethod.settings.SogouPreferenceActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The double-input radios: one selected per group, its value stored under the group's key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioGroupPreferenceTest {

    private static RadioGroupPreference radio(SogouPreferenceActivity screen, String key, String value) {
        RadioGroupPreference radio = new RadioGroupPreference(screen, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.groupKey, "@string/pref_input_mode")
                .addAttribute(R.attr.entryValue, value)
                .build());
        radio.setKey(key);
        return radio;
    }

    @Test
    public void oneRadioOfTheGroupHoldsTheValue() {
        SogouPreferenceActivity screen = Robolectric.buildActivity(SogouPreferenceActivity.class).setup().get();
        PreferenceScreen root = screen.getPreferenceManager().createPreferenceScreen(screen);
        RadioGroupPreference close = radio(screen, "close", "0");
        RadioGroupPreference sogou = radio(screen, "sogou", "2");
        RadioGroupPreference xiaohe = radio(screen, "xiaohe", "8");
        root.addPreference(close);
        root.addPreference(sogou);
        root.addPreference(xiaohe);
        screen.setPreferenceScreen(root);
        String group = screen.getString(R.string.pref_input_mode);

        sogou.performClick(root);
        assertTrue(sogou.isChecked());
        assertEquals("2", PreferenceManager.getDefaultSharedPreferences(screen).getString(group, null));

        xiaohe.performClick(root);
        assertTrue(xiaohe.isChecked());
        assertFalse(sogou.isChecked());
        assertFalse(close.isChecked());
        assertEquals("8", sogou.getSelectedValue());

        // a selected radio stays selected when tapped again
        xiaohe.performClick(root);
        assertTrue(xiaohe.isChecked());
        assertEquals("8", PreferenceManager.getDefaultSharedPreferences(screen).getString(group, null));
    }
}
