package com.sohu.inputmethod.settings.status;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import unnamed.DialogData;
import unnamed.ScreenOnReceiver;
import unnamed.StatusHandler;

/**
 * Watches the screen while a prompt is pending: each time the screen comes on, ScreenOnReceiver has
 * CheckDefaultRunnable check whether this keyboard is the default one and, if not, show the prompt
 * (StartSogouIMEActivity).
 */
public class SogouStatusService extends Service {
    private static final String TAG = "SogouStatusService";
    private static SogouStatusService running;

    /** the pending prompt; cleared once this keyboard is the default */
    public DialogData promptInfo;
    private Handler handler;
    private ScreenOnReceiver screenOnReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        running = this;
        handler = new StatusHandler(this);
        screenOnReceiver = new ScreenOnReceiver(this);
        // message 102 registers the screen-on receiver
        handler.sendEmptyMessage(102);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        try {
            unregisterReceiver(screenOnReceiver);
        } catch (Exception e) {
        }
        if (running == this) {
            running = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** the prompt of the running service, or null */
    public static DialogData getPrompt() {
        return running == null ? null : running.promptInfo;
    }

    public static void log(SogouStatusService service, String msg) {
        Log.d(TAG, msg);
    }

    public static Handler getHandler(SogouStatusService service) {
        return service.handler;
    }

    public static ScreenOnReceiver getScreenOnReceiver(SogouStatusService service) {
        return service.screenOnReceiver;
    }
}
