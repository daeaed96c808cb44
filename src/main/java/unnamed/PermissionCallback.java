/*
 * Answers the contacts prompt using a pending-request counter kept on the settings screen. Each
 * answer uses up one pending request, and nothing happens when the count is zero.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.os.Build;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class PermissionCallback implements ActionCallback {
   final SogouIMESettings settings;

    public PermissionCallback(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public void onConfirm() {
        if(SogouIMESettings.getPermissionRequests(this.settings) > 0) {
            SogouIMESettings.decrementPermissionRequests(this.settings);
            // On API 23 and later without READ_CONTACTS, the permission is requested and the
            // method returns, so indexing does not start from this call.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.settings.checkSelfPermission("android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
                SogouIMESettings.callRequestPermission(this.settings, "android.permission.READ_CONTACTS");
                return;
            }

            SogouIMESettings.getContactUploader(this.settings).startIndexing(this.settings);
            StatisticsData.getInstance(this.settings.getApplicationContext()).contactsUploadStarted = true;
            // After indexing starts, message 5 is posted to the screen's handler with a 2000 ms
            // delay.
            SogouIMESettings.getMessageHandler(this.settings).sendEmptyMessageDelayed(5, 2000);
        }
    }

    @Override
    public void onCancel() {
        if(SogouIMESettings.getPermissionRequests(this.settings) > 0) {
            SogouIMESettings.decrementPermissionRequests(this.settings);
        }
    }
}
