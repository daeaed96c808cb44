package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * isChecked() already holds the new state, because the checkbox toggles before click listeners
 * run. Returning true marks the click as handled.
 */
public class DictAutoSyncClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public DictAutoSyncClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getDictAutoSyncPref(this.settings).isChecked()) {
            // If the feature is not locked, the tick is reverted and a long toast is shown. Cloud
            // sync and the account entry stay as they were.
            if(!SogouIMESettings.getSettingManager(this.settings).isFeatureLocked()) {
                SogouIMESettings.getDictAutoSyncPref(this.settings).setChecked(false);
                Toast.makeText(this.settings.getApplicationContext(), R.string.msg_dict_autosync, Toast.LENGTH_LONG).show();
            }
            else {
                SettingManager.getInstance(this.settings.getApplicationContext()).broadcastSync();
                SogouIMESettings.callEnableCloudSync(this.settings);
                SogouIMESettings.getAccountPref(this.settings).enable();
            }
        }
        else {
            // Unchecking turns off the account entry first, then cloud sync.
            SogouIMESettings.getAccountPref(this.settings).disable();
            SogouIMESettings.callDisableCloudSync(this.settings);
        }

        return true;
    }
}
