package com.sohu.inputmethod.internet;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.BaseNetRequest;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the network tests: the stub server, the app's paths, the system's part of broadcasts and alarms. */
public final class NetworkTestSupport {
    private NetworkTestSupport() {
    }

    static Context setUp() throws Exception {
        Context context = startServer();
        Environment.getInstance(context);
        return context;
    }

    /** Robolectric keeps static state between tests: each starts as a new process would, with no keyboard on screen. */
    public static void newProcess() throws Exception {
        String[][] singletons = {{"com.sohu.inputmethod.settings.SettingManager", "sInstance"},
                {"com.sohu.inputmethod.settings.SettingManager", "cachedSecret"},
                {"com.sohu.inputmethod.internet.NetWorkSettingInfoManager", "instance"},
                {"unnamed.ContactIndexer", "instance"}, {"unnamed.ToggleSettingDialog", "instance"},
                {"unnamed.MiStatSwitch", "instance"},
                {"com.sohu.inputmethod.sogou.xiaomi.Environment", "instance"},
                {"com.sohu.inputmethod.sogou.xiaomi.Environment", "mExternalStoragePath"}};
        for (String[] singleton : singletons) {
            Field field = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // the game list is read from its file again
        unnamed.GameListHolder.currentList = null;
        unnamed.GameListHolder.loaded = false;
        // the input window an earlier test showed is hidden
        if (SogouIME.instance != null && SogouIME.instance.getWindow() != null) {
            SogouIME.instance.getWindow().hide();
        }
        ShadowSystemProperties.reset();
    }

    /** A new process (no screen has set up the app's paths yet) and the stub server. */
    public static Context startServer() throws Exception {
        newProcess();
        try {
            StubServer.start();
        } catch (java.net.BindException e) {
            // already serving, started in another Robolectric sandbox of this JVM
        }
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The system's part for the manifest's receivers (Robolectric hands broadcasts only to receivers
     * registered in code): each broadcast the app has sent goes to a new instance of every receiver the
     * manifest declares for it, on the main thread.
     */
    public static void deliverBroadcasts(Context context) throws Exception {
        Application app = (Application) context.getApplicationContext();
        while (!shadowOf(app).getBroadcastIntents().isEmpty()) {
            List<Intent> sent = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
            shadowOf(app).clearBroadcastIntents();
            for (Intent intent : sent) {
                for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, intent);
                }
            }
        }
    }

    /** Lets the alarms the app has set go off now, as their time had come. */
    static void fireAlarms(Context context) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
            alarms.fireAlarm(alarm);
        }
        deliverBroadcasts(context);
    }

    /** Lets the alarms the app has set for action go off now. */
    static void fireAlarms(Context context, String action) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<ShadowAlarmManager.ScheduledAlarm>(alarms.getScheduledAlarms())) {
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                alarms.fireAlarm(alarm);
            }
        }
        deliverBroadcasts(context);
    }

    /** Runs the main looper and the broadcasts until the condition holds or 20 s have passed. */
    static boolean await(Context context, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        boolean done;
        while (!(done = condition.call()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            deliverBroadcasts(context);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        deliverBroadcasts(context);
        return done;
    }

    /** Queues the request in BackgroundService, as the app does, and waits until it has finished. */
    static BackgroundTask run(Context context, int type, BaseNetRequest request) throws Exception {
        BackgroundTask task = BackgroundTaskFactory.create(type, null, null, null, request, null, false);
        request.bindRequest(task);
        BackgroundService.getInstance(context).postRequest(task);
        return awaitFinished(task);
    }

    static BackgroundTask awaitFinished(final BackgroundTask task) throws Exception {
        await(RuntimeEnvironment.getApplication(), new Callable<Boolean>() {
            public Boolean call() {
                return (task.getStatus() & BackgroundTask.STATUS_FINISHED) != 0;
            }
        });
        return task;
    }
}
