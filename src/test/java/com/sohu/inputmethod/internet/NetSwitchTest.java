package com.sohu.inputmethod.internet;

import android.content.Context;


import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The switch request (netswitch), sent by the running keyboard's daily check: the server's switches land in the settings the keyboard reads. */
@RunWith(RobolectricTestRunner.class)
public class NetSwitchTest {
    @Test
    public void serverSwitchesAreStoredAndReadBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        SettingManager settings = SettingManager.getInstance(context);
        settings.setFanLingxiEnabled(false, true);
        settings.setFanLingxiPolicy(0, true, true);

        // the system starts the keyboard; a day later its daily check goes off
        Robolectric.buildService(SogouIME.class).create();
        NetworkTestSupport.fireAlarms(context, "sogou.action.excute.for.one.day");

        // the server hands out "all open" for the quick-reply panel
        NetworkTestSupport.await(context, () -> settings.isFanLingxiEnabled() && settings.getFanLingxiPolicy() != 0);
        assertTrue(settings.isFanLingxiEnabled());
        assertEquals(2, settings.getFanLingxiPolicy());
        // and the next switch request reports that state back ("all open")
        String url = NetWorkSettingInfoManager.getInstance(context).getRequestUrl(28);
        assertTrue(url, url.contains("&flx=5&"));
    }
}
