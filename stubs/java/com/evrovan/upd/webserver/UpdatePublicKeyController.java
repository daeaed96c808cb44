/*
 * Stand-in for the update SDK's public key updater (network part): the app queues it as a
 * background request when the server flags a new key; there is no key service here, so it
 * finishes without changing the key.
 */
package com.evrovan.upd.webserver;

import android.content.Context;

import org.apache.http.client.HttpClient;

import unnamed.BackgroundTask;
import unnamed.TaskCallback;
import unnamed.TaskCallback2;

public class UpdatePublicKeyController implements TaskCallback {
    private final Context context;
    private BackgroundTask request;

    public UpdatePublicKeyController(Context context) {
        this.context = context;
    }

    public void bindRequest(BackgroundTask task) {
        this.request = task;
    }

    public void onPrepare(HttpClient client, BackgroundTask task) {
    }

    public void onWork(HttpClient client, BackgroundTask task) {
    }

    public void onError(HttpClient client, BackgroundTask task) {
    }

    public void onFinish(HttpClient client, BackgroundTask task) {
    }

    public void onCancel(HttpClient client, BackgroundTask task) {
    }

    public boolean isOK() {
        return false;
    }

    public void onSwitchToBackground(BackgroundTask task) {
    }

    public void onSwitchToForeground(BackgroundTask task) {
    }

    public void setForegroundWindowListener(TaskCallback2 callback) {
    }
}
