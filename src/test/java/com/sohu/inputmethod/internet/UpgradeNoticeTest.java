package com.sohu.inputmethod.internet;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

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

/**
 * Upgrade notice: the update check (as a "needs a newer version" dialog starts it) finds a newer app,
 * AutoUpgradeReceiver shows the new-software dialog, OK downloads the package and the receiver hands it to
 * the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeNoticeTest {
    @Test
    public void newVersionIsOfferedDownloadedAndInstalled() throws Exception {
        Context context = NetworkTestSupport.setUp();
        Application app = (Application) context;
        final File apk = new File(Environment.APK_FILE_PATH);
        apk.delete();

        SyncRetryTask check = new SyncRetryTask(context);
        check.start();
        check.join(20000);
        NetworkTestSupport.deliverBroadcasts(context);

        Intent dialogIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PublicDialogTokenActivity.class.getName(), dialogIntent.getComponent().getClassName());
        Robolectric.buildActivity(PublicDialogTokenActivity.class, dialogIntent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("New version 9.9.0"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        assertTrue(NetworkTestSupport.await(context, () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
    }
}
