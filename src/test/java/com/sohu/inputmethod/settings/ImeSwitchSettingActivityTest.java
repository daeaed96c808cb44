package com.sohu.inputmethod.settings;

import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Keyboard chooser: keyboards are switched on and off, at least one stays on, the choice is saved. */
@RunWith(RobolectricTestRunner.class)
public class ImeSwitchSettingActivityTest {

    @Test
    public void choiceIsSavedAndOneStaysOn() {
        SettingManager settings = SettingManager.getInstance(RuntimeEnvironment.getApplication());
        settings.setImeSwitchSetting((1 << 0) | (1 << 3));
        Intent intent = new Intent().putExtra("EXTRA_CURRENT_INPUT_ID", 0);
        ImeSwitchSettingActivity chooser = Robolectric.buildActivity(ImeSwitchSettingActivity.class, intent).setup().get();

        // switch both keyboards off: confirming is refused
        chooser.findViewById(R.id.ime_switch_util0).performClick();
        chooser.findViewById(R.id.ime_switch_util3).performClick();
        chooser.findViewById(R.id.ime_setting_confirm).performClick();
        assertEquals(chooser.getString(R.string.input_mode_mastOne), ShadowToast.getTextOfLatestToast());
        assertFalse(chooser.isFinishing());
        assertEquals((1 << 0) | (1 << 3), settings.getImeSwitchSetting());

        // pinyin 26 and handwriting (bit 4) on: saved, screen closes
        chooser.findViewById(R.id.ime_switch_util1).performClick();
        chooser.findViewById(R.id.ime_switch_util2).performClick();
        chooser.findViewById(R.id.ime_setting_confirm).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals((1 << 1) | (1 << 4), settings.getImeSwitchSetting());
    }
}
