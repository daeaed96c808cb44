package com.sohu.inputmethod.internet;

import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

import com.sohu.inputmethod.settings.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The switch request (netswitch), sent as the keyboard asks for it: the server's switches land in the settings the keyboard reads. */
@RunWith(RobolectricTestRunner.class)
public class NetSwitchTest {
    @Test
    public void serverSwitchesAreStoredAndReadBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        SettingManager settings = SettingManager.getInstance(context);
        settings.setFanLingxiEnabled(false, true);
        settings.setFanLingxiPolicy(0, true, true);

        context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.action.update.netswitch"));

        // the server hands out "all open" for the quick-reply panel
        NetworkTestSupport.await(context, () -> settings.isFanLingxiEnabled() && settings.getFanLingxiPolicy() != 0);
        assertTrue(settings.isFanLingxiEnabled());
        assertEquals(2, settings.getFanLingxiPolicy());
        // and the next switch request reports that state back ("all open")
        String url = NetWorkSettingInfoManager.getInstance(context).getRequestUrl(28);
        assertTrue(url, url.contains("&flx=5&"));
    }
}
