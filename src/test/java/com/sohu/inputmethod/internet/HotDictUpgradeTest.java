package com.sohu.inputmethod.internet;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hot dictionary auto-upgrade: an upgrade due while offline runs once the phone is online again (the keyboard sets its alarm); the newer dictionary is fetched, checked and put in place. */
@RunWith(RobolectricTestRunner.class)
public class HotDictUpgradeTest {
    @Test
    public void newerHotDictIsInstalledWhenTheAlarmGoesOff() throws Exception {
        Context context = NetworkTestSupport.setUp();
        final File version = new File(Environment.HOT_CELL_DICT_PATH + "hotdict.version");
        version.delete();

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // the system starts the keyboard, which starts the upgrade while the phone has no connection: it waits
        Robolectric.buildService(SogouIME.class).create();
        ShadowLooper.idleMainLooper();
        NetworkTestSupport.deliverBroadcasts(context);

        // the phone joins the mobile network: the keyboard sets the upgrade's alarm, which goes off
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        NetworkTestSupport.fireAlarms(context, "sogou.action.autoupgrade.hotdict.nexttime.mobile");

        assertTrue(NetworkTestSupport.await(context, () -> version.exists()));
        assertEquals("3", new String(Files.readAllBytes(version.toPath()), "UTF-8").trim());
        assertTrue(new File(Environment.HOT_CELL_DICT_PATH + "hotcell_dict.scel").length() > 0);
    }
}
