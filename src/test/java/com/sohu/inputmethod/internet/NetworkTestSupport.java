package com.sohu.inputmethod.internet;

import android.content.Context;
import android.os.Looper;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.BaseNetRequest;

import static org.robolectric.Shadows.shadowOf;

/** Shared set-up of the network tests: the stub server, the app's paths, running a request to its end. */
final class NetworkTestSupport {
    private NetworkTestSupport() {
    }

    static Context setUp() throws Exception {
        try {
            StubServer.start();
        } catch (java.net.BindException e) {
            // already serving, started in another Robolectric sandbox of this JVM
        }
        Context context = RuntimeEnvironment.getApplication();
        Environment.getInstance(context);
        return context;
    }

    /** Queues the request in BackgroundService, as the app does, and waits until it has finished. */
    static BackgroundTask run(Context context, int type, BaseNetRequest request) throws InterruptedException {
        BackgroundTask task = BackgroundTaskFactory.create(type, null, null, null, request, null, false);
        request.bindRequest(task);
        BackgroundService.getInstance(context).postRequest(task);
        return awaitFinished(task);
    }

    static BackgroundTask awaitFinished(BackgroundTask task) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while ((task.getStatus() & BackgroundTask.STATUS_FINISHED) == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return task;
    }
}
