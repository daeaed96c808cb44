package com.sohu.inputmethod.internet;

import android.app.Application;

import org.apache.http.client.HttpClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.TaskCallback;
import unnamed.ForegroundWindowListener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Queued requests run off the main thread, in order, and call back; a cancelled waiting one never works. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundServiceTest {

    /** records the hooks a request went through */
    static class Recorder implements TaskCallback {
        final String name;
        final List<String> log;
        final CountDownLatch gate;
        final CountDownLatch done;

        Recorder(String name, List<String> log, CountDownLatch gate, CountDownLatch done) {
            this.name = name; this.log = log; this.gate = gate; this.done = done;
        }
        public void onPrepare(HttpClient c, BackgroundTask t) { log.add(name + ":prepare"); }
        public void onWork(HttpClient c, BackgroundTask t) {
            log.add(name + ":work:" + (Thread.currentThread() != mainThread));
            try { if (gate != null) gate.await(5, TimeUnit.SECONDS); } catch (InterruptedException e) { }
        }
        public void onError(HttpClient c, BackgroundTask t) { log.add(name + ":error"); done.countDown(); }
        public void onFinish(HttpClient c, BackgroundTask t) { log.add(name + ":finish"); done.countDown(); }
        public void onCancel(HttpClient c, BackgroundTask t) { log.add(name + ":cancel"); done.countDown(); }
        public boolean isOK() { return true; }
        public void onSwitchToBackground(BackgroundTask t) { }
        public void onSwitchToForeground(BackgroundTask t) { }
        public void setForegroundWindowListener(ForegroundWindowListener callback) { }
    }

    static Thread mainThread;

    @Test
    public void queuedRequestsRunAndCallBack() throws Exception {
        mainThread = Thread.currentThread();
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService service = BackgroundService.getInstance(app);
        List<String> log = new CopyOnWriteArrayList<String>();
        CountDownLatch gate = new CountDownLatch(1);
        CountDownLatch done = new CountDownLatch(3);
        BackgroundTask first = BackgroundTaskFactory.create(4, null, "http://127.0.0.1:18080/a", null,
                new Recorder("a", log, gate, done), false);
        BackgroundTask second = BackgroundTaskFactory.create(8, null, null, null, new Recorder("b", log, null, done), false);
        BackgroundTask third = BackgroundTaskFactory.create(9, null, null, null, new Recorder("c", log, null, done), false);

        assertTrue(service.postRequest(first) > 0);
        service.postRequest(second);
        service.postRequest(third);
        assertEquals(0, service.findRequest(4, 13, "http://127.0.0.1:18080/a"));
        second.setCanceled(true);      // still waiting: leaves the queue without working
        assertEquals(-1, service.findRequest(8));
        gate.countDown();
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertEquals("[b:cancel, a:prepare, a:work:true, a:finish, c:prepare, c:work:true, c:finish]",
                sortCancelFirst(log).toString());
        // the worker leaves its slot just after the finish callback
        for (int i = 0; i < 50 && service.findRequest(9) != -1; i++) Thread.sleep(20);
        assertEquals(-1, service.findRequest(9));
    }

    // the cancel runs on the test thread while a works; only its place before the others is fixed
    private static List<String> sortCancelFirst(List<String> log) {
        List<String> out = new java.util.ArrayList<String>();
        for (String s : log) if (s.endsWith(":cancel")) out.add(s);
        for (String s : log) if (!s.endsWith(":cancel")) out.add(s);
        return out;
    }
}
