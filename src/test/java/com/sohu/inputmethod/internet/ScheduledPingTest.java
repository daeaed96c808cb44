package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMEHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.NetworkHandler;

import static org.junit.Assert.assertTrue;

/** The app's alive ping: the home screen opened while the keyboard runs, the ping reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ScheduledPingTest {
    @Test
    public void alivePingsReachServer() throws Exception {
        Context context = NetworkTestSupport.setUp();
        int app = NetworkHandler.hits("/servlet/androidappalive.gif");
        // the keyboard runs; the user opens the app's home screen
        Robolectric.buildService(SogouIME.class).create();
        Robolectric.buildActivity(SogouIMEHomeActivity.class).setup();

        // the app's alive ping reaches the server once more (other tests' pings may have come before)
        assertTrue(NetworkTestSupport.await(context, () -> NetworkHandler.hits("/servlet/androidappalive.gif") > app));
    }
}
