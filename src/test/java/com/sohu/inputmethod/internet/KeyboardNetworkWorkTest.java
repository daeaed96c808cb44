package com.sohu.inputmethod.internet;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.NetworkHandler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The keyboard's scheduled network work: set at its start, sent when a connection or Wi-Fi comes up. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardNetworkWorkTest {

    private static List<String> alarmActions(Context context) {
        List<String> actions = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            actions.add(shadowOf(alarm.operation).getSavedIntent().getAction());
        }
        return actions;
    }

    @Test
    public void startAndConnectionsStartTheScheduledWork() throws Exception {
        // the phone display the other keyboard tests use (the theme and sizes cached across tests follow it)
        RuntimeEnvironment.setQualifiers("w360dp-h640dp-xxhdpi");
        final Context context = NetworkTestSupport.setUp();
        // the system starts the keyboard
        Robolectric.buildService(SogouIME.class).create();
        assertTrue(alarmActions(context).toString(), alarmActions(context).contains("sogou.action.excute.for.one.hour"));
        assertTrue(alarmActions(context).contains("sogou.action.excute.for.one.day"));

        // a connection comes up: the keyboard's alive ping reaches the server
        final int before = NetworkHandler.hits("/servlet/androidinputalive.gif");
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(NetworkTestSupport.await(context, () -> NetworkHandler.hits("/servlet/androidinputalive.gif") > before));

        // the hot dictionary's upgrade came due without Wi-Fi; then Wi-Fi comes up
        context.sendBroadcast(new Intent(context, AutoUpgradeReceiver.class).setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi"));
        NetworkTestSupport.deliverBroadcasts(context);
        assertTrue(AutoUpgradeReceiver.isNextTimeWifiPending());
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra("networkInfo", wifi));
        ShadowLooper.idleMainLooper();
        assertTrue(alarmActions(context).contains("sogou.action.autoupgrade.hotdict.nexttime.wifi"));
    }
}
