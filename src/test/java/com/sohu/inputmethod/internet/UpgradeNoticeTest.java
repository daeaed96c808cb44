package com.sohu.inputmethod.internet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import unnamed.SyncRetryTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upgrade notice: the server offers a newer app, the new-software dialog shows it, OK downloads the package. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeNoticeTest {
    @Test
    public void newVersionIsOfferedAndDownloaded() throws Exception {
        Context context = NetworkTestSupport.setUp();
        new File(Environment.APK_FILE_PATH).delete();

        // the update check after "needs a newer version" hands the offer to AutoUpgradeReceiver
        SyncRetryTask check = new SyncRetryTask(context);
        check.run();
        Intent offer = shadowOf((android.app.Application) context).getBroadcastIntents().get(0);
        assertEquals("sogou.action.newsoftware", offer.getAction());
        new AutoUpgradeReceiver().onReceive(context, offer);

        Intent dialogIntent = shadowOf((android.app.Application) context).getNextStartedActivity();
        assertEquals(PublicDialogTokenActivity.class.getName(), dialogIntent.getComponent().getClassName());
        Robolectric.buildActivity(PublicDialogTokenActivity.class, dialogIntent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("New version 9.9.0"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        File apk = new File(Environment.APK_FILE_PATH);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !installRequested(context)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(installRequested(context));
        assertTrue(apk.length() > 0);
    }

    private static boolean installRequested(Context context) {
        for (Intent i : shadowOf((android.app.Application) context).getBroadcastIntents()) {
            if ("sogou.action.installsoftware".equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }
}
