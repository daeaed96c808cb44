package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Hot dictionary auto-upgrade: when the upgrade alarm goes off, the newer dictionary is fetched, checked and put in place. */
@RunWith(RobolectricTestRunner.class)
public class HotDictUpgradeTest {
    @Test
    public void newerHotDictIsInstalledWhenTheAlarmGoesOff() throws Exception {
        Context context = NetworkTestSupport.setUp();
        final File version = new File(Environment.HOT_CELL_DICT_PATH + "hotdict.version");
        version.delete();

        // the keyboard sets this alarm for the next time the phone is on the mobile network
        SettingManager.getInstance(context).scheduleMobileUpgrade(System.currentTimeMillis());
        NetworkTestSupport.fireAlarms(context);

        assertTrue(NetworkTestSupport.await(context, () -> version.exists()));
        assertEquals("3", new String(Files.readAllBytes(version.toPath()), "UTF-8").trim());
        assertTrue(new File(Environment.HOT_CELL_DICT_PATH + "hotcell_dict.scel").length() > 0);
    }
}
