/*
 * Stand-in for the update SDK's public key updater: the app queues it as a background request when
 * the server flags a new key. It fetches the key from the key server (the app's publickey_url
 * setting), keeps it in the app's files ("upd_publickey") and records the server's flag as done
 * (update_publickey_old_flag := update_publickey_new_flag), so the update runs once per new flag.
 */
package com.evrovan.upd.webserver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

import unnamed.BackgroundTask;
import unnamed.TaskCallback;
import unnamed.ForegroundWindowListener;

public class UpdatePublicKeyController implements TaskCallback {
    private final Context context;
    private BackgroundTask request;
    private boolean done;

    public UpdatePublicKeyController(Context context) {
        this.context = context;
    }

    public void bindRequest(BackgroundTask task) {
        this.request = task;
    }

    public void onPrepare(HttpClient client, BackgroundTask task) {
    }

    public void onWork(HttpClient client, BackgroundTask task) {
        done = false;
        try {
            // the SDK doesn't know the app's R: the setting is looked up by name
            String url = context.getString(context.getResources().getIdentifier("publickey_url", "string",
                    context.getPackageName()));
            HttpResponse response = client.execute(new HttpGet(url));
            byte[] key = EntityUtils.toByteArray(response.getEntity());
            if (response.getStatusLine().getStatusCode() == 200 && key.length > 0) {
                try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "upd_publickey"))) {
                    out.write(key);
                }
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                settings.edit().putString("update_publickey_old_flag",
                        settings.getString("update_publickey_new_flag", "")).commit();
                done = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(HttpClient client, BackgroundTask task) {
    }

    public void onFinish(HttpClient client, BackgroundTask task) {
    }

    public void onCancel(HttpClient client, BackgroundTask task) {
    }

    public boolean isOK() {
        return done;
    }

    public void onSwitchToBackground(BackgroundTask task) {
    }

    public void onSwitchToForeground(BackgroundTask task) {
    }

    public void setForegroundWindowListener(ForegroundWindowListener callback) {
    }
}
