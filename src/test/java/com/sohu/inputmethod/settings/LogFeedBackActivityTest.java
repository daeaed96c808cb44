package com.sohu.inputmethod.settings;

import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import stubserver.SettingsHandler;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Crash-log feedback: opening the report screen sends the log to the server, at most 10 times a day. */
@RunWith(RobolectricTestRunner.class)
public class LogFeedBackActivityTest {

    /** SettingManager is a process singleton: a new application per test needs a new one. */
    @Before
    public void newProcess() throws Exception {
        Field instance = SettingManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static void open(String log) {
        Intent intent = new Intent().putExtra("Logs", log).putExtra("M_Time", 1L).putExtra("type", "androidtool");
        Robolectric.buildActivity(LogFeedBackActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
    }

    private static void waitForLogs(int count) throws InterruptedException {
        for (int i = 0; i < 100 && SettingsHandler.logs().size() < count; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void logIsSentAtMostTenTimesADay() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        int before = SettingsHandler.logs().size();
        open("trace one||||FBActivity");
        waitForLogs(before + 1);
        assertEquals(before + 1, SettingsHandler.logs().size());
        assertTrue(SettingsHandler.logs().get(before).contains("trace one"));

        for (int i = 2; i <= 11; i++) {
            open("trace " + i + "||||FBActivity");
        }
        waitForLogs(before + 10);
        Thread.sleep(300);
        assertEquals(before + 10, SettingsHandler.logs().size());
        assertEquals(10, SettingManager.getInstance(app).getCounter());
    }
}
