package com.sohu.inputmethod.internet;

import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.NetworkHandler;

import static org.junit.Assert.assertTrue;

/** The scheduled pings of AutoUpgradeReceiver (alive, input alive, app alive) reach the server. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPingTest {
    @Test
    public void alivePingsReachServer() throws Exception {
        Context context = NetworkTestSupport.setUp();
        int before = NetworkHandler.hits("/servlet/androidinputalive.gif") + NetworkHandler.hits("/servlet/androidappalive.gif");
        context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.upgrade.alive.input"));
        context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.upgrade.alive.app"));

        NetworkTestSupport.await(context, () -> NetworkHandler.hits("/servlet/androidinputalive.gif")
                + NetworkHandler.hits("/servlet/androidappalive.gif") >= before + 2);
        System.out.println("DBG " + before + " " + NetworkHandler.hits("/servlet/androidinputalive.gif") + " " + NetworkHandler.hits("/servlet/androidappalive.gif") + " q=" + BackgroundService.getInstance(context).getCurrentRequestType() + " net=" + com.sohu.inputmethod.sogou.xiaomi.Environment.isNetworkAvailable(context));
        assertTrue(NetworkHandler.hits("/servlet/androidinputalive.gif") > 0);
        assertTrue(NetworkHandler.hits("/servlet/androidappalive.gif") > 0);
    }
}
