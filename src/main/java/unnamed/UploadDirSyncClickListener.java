/*
 * Turns user input upload on or off from the cloud sync checkbox on each click, through the
 * settings manager singleton.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class UploadDirSyncClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public UploadDirSyncClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getCloudSyncPref(this.settings).isChecked()) {
            SettingManager.getInstance(this.settings.getApplicationContext()).setUserInputUploadEnabled(true, false);
            // Turning upload on also starts a new thread to create the upload directory, so the
            // click returns without waiting for it. Turning it off leaves the directory in place.
            new Thread(new CreateUploadDirRunnable(this)).start();
        }
        else {
            SettingManager.getInstance(this.settings.getApplicationContext()).setUserInputUploadEnabled(false, false);
        }

        return true;
    }
}
