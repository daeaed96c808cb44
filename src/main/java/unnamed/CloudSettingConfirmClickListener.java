/*
 * Confirm handler of the cloud-setting dialog built for message code 3. It records acceptance,
 * updates the cloud-sync checkbox and starts a thread that creates the upload directory.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class CloudSettingConfirmClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    CloudSettingConfirmClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.getSettingManager(settings).setCloudSettingAccepted(true, false);
        // The checkbox reads the accepted flag back from the manager instead of assuming true.
        SogouIMESettings.getCloudSyncPref(settings).setChecked(SogouIMESettings.getSettingManager(settings).isCloudSettingAccepted());
        Thread initSyncDir = new Thread(new CreateDirectoryRunnable(this));
        initSyncDir.start();
    }
}
