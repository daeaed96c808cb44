package com.sohu.inputmethod.account;

import android.content.Context;
import android.os.Handler;

import com.sohu.inputmethod.internet.BackgroundService;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.PersonCenterTask;
import unnamed.ForegroundWindowListener;

/**
 * Runs the person-centre request (PersonCenterTask, request 67) for a screen of the person centre;
 * its result code (78 done, else failed) comes to the screen's handler as message what, in arg1.
 */
public class CenterRequest implements ForegroundWindowListener {
    private final Handler handler;
    private final int what;
    public final PersonCenterTask task;

    private CenterRequest(Context context, int mode, Handler handler, int what) {
        this.handler = handler;
        this.what = what;
        this.task = new PersonCenterTask(context.getApplicationContext(), mode);
    }

    public static CenterRequest post(Context context, int mode, Handler handler, int what) {
        CenterRequest request = new CenterRequest(context, mode, handler, what);
        request.task.setForegroundWindow(request);
        BackgroundTask backgroundTask = BackgroundTaskFactory.create(67, null, null, null, request.task, false);
        request.task.bindRequest(backgroundTask);
        BackgroundService.getInstance(context.getApplicationContext()).postRequest(backgroundTask);
        return request;
    }

    public void onProgress(int code) {
        handler.sendMessage(handler.obtainMessage(what, code, 0));
    }

    public void onRequestStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onCancel() {
    }

    public void onFinish() {
    }
}
