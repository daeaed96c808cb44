package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.NetSwitchController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily switch request (netswitch): the server's switches land in the settings the keyboard reads. */
@RunWith(RobolectricTestRunner.class)
public class NetSwitchTest {
    @Test
    public void serverSwitchesAreStoredAndReadBack() throws Exception {
        Context context = NetworkTestSupport.setUp();
        SettingManager settings = SettingManager.getInstance(context);
        settings.setFanLingxiEnabled(false, true);
        settings.setFanLingxiPolicy(0, true, true);

        NetworkTestSupport.run(context, 20, new NetSwitchController(context));

        // the server hands out "all open" for the quick-reply panel
        assertTrue(settings.isFanLingxiEnabled());
        assertEquals(2, settings.getFanLingxiPolicy());
    }
}
