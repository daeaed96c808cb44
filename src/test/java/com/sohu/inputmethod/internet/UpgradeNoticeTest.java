package com.sohu.inputmethod.internet;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Upgrade notice: an install too old to sign in gets the login's "needs a newer version" dialog; its update
 * button's check finds a newer app,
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

        // an install older than the account server signs in: the login screen offers the update
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
        java.lang.reflect.Field version = NetWorkSettingInfoManager.class.getDeclaredField("appVersion");
        version.setAccessible(true);
        version.set(null, null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_account)).setText("tester@example.com");
        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(NetworkTestSupport.await(context, () -> LoginActivity.getErrorDialog(login) != null
                && LoginActivity.getErrorDialog(login).isShowing()));
        LoginActivity.getErrorDialog(login).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final Intent[] dialogStart = new Intent[1];
        assertTrue(NetworkTestSupport.await(context, () -> (dialogStart[0] = shadowOf(app).getNextStartedActivity()) != null));
        Intent dialogIntent = dialogStart[0];
        assertEquals(PublicDialogTokenActivity.class.getName(), dialogIntent.getComponent().getClassName());
        Robolectric.buildActivity(PublicDialogTokenActivity.class, dialogIntent).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("有新版本 9.9.0"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final Intent[] install = new Intent[1];
        assertTrue(NetworkTestSupport.await(context, () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals(apk.getAbsolutePath(), install[0].getData().getPath());
        assertTrue(apk.length() > 0);
    }
}
