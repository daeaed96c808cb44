package com.sohu.inputmethod.internet;

import android.app.Application;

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
import unnamed.TaskFinishHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A request the app marks for the background before queueing it (AutoUpgradeReceiver's scheduled
 * pings and uploads) still works and finishes, and its finish handler hears of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackgroundRequestTest {
    @Test
    public void backgroundRequestWorksAndReportsFinish() throws Exception {
        BackgroundServiceTest.mainThread = Thread.currentThread();
        Application app = RuntimeEnvironment.getApplication();
        final List<String> log = new CopyOnWriteArrayList<String>();
        final CountDownLatch told = new CountDownLatch(1);
        BackgroundTask task = BackgroundTaskFactory.create(26, null, null, null,
                new BackgroundServiceTest.Recorder("ping", log, null, new CountDownLatch(1)), null,
                new TaskFinishHandler() {
                    public void notifyRequestFinish(BackgroundTask t) {
                        log.add("told:" + t.getType());
                        told.countDown();
                    }
                }, false);
        task.setCanceled(true);
        BackgroundService.getInstance(app).postRequest(task);

        assertTrue(told.await(5, TimeUnit.SECONDS));
        assertEquals("[ping:prepare, ping:work:true, ping:finish, told:26]", log.toString());
    }
}
