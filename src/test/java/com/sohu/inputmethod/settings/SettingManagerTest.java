package com.sohu.inputmethod.settings;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** The merged settings: each value is read back under the key the app uses, the two clashes apart. */
@RunWith(RobolectricTestRunner.class)
public class SettingManagerTest {
    private Application app;
    private SettingManager settings;
    private SharedPreferences prefs;

    @Before
    public void newProcess() throws Exception {
        Field instance = SettingManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = RuntimeEnvironment.getApplication();
        settings = SettingManager.getInstance(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @Test
    public void mergedClashesKeepBothPreferences() {
        settings.setLastTimestamp(1234L, true);
        settings.setFirstRunTime(99L, true);
        assertEquals(1234L, settings.getLastTimestamp());
        assertEquals(99L, settings.getFirstRunTime());
        assertEquals(99L, prefs.getLong(app.getString(R.string.firstRunTime), 0));

        settings.setIntSettingD(7, true);
        settings.setClipboardItemNums(3, true);
        assertEquals(7, settings.getCountL());
        assertEquals(7, prefs.getInt(app.getString(R.string.setting_key_int_d), 0));
        assertEquals(3, prefs.getInt(app.getString(R.string.pref_clipboard_item_nums), 0));
    }
}
