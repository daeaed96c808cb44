/*
 * Runs as a started-only Android service that, when its intent action equals LogManager's simple
 * class name, asks LogManager to check the commlog log and stops itself as soon as that check
 * reports success or failure. A null intent stops it at once.
 */
package com.evrovan.passportsdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evrovan.passportsdk.IResponseUIListener;
import com.evrovan.passportsdk.log.LogManager;
import com.evrovan.passportsdk.log.LogType;

import org.json.JSONObject;

public class PassportUploadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so clients can only start this service.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int retValue;

        // A null intent carries no action to act on, so the service stops and asks not to be
        // recreated.
        if (intent == null) {
            stopUpload();
            retValue = START_NOT_STICKY;
        } else {
            String action = intent.getAction();
            if (LogManager.class.getSimpleName().equals(action)) {
                // The service stops itself once the log check has finished either way
                LogManager.getInstance(this).checkLog(LogType.commlog, new IResponseUIListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        stopUpload();
                    }

                    @Override
                    public void onFail(int retcode, String errmsg) {
                        stopUpload();
                    }
                });
            }
            // Intents with any other action leave the service running and return the platform's
            // default start mode.
            retValue = super.onStartCommand(intent, flags, startId);
        }

        return retValue;
    }

    /**
     * Stops the whole service, not a single start request.
     */
    public void stopUpload() {
        stopSelf();
    }
}
