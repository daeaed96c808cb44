package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class StatisticsToggleListener implements Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public StatisticsToggleListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Only Boolean.TRUE enables. Any other value takes the disable path, and a null newValue
        // throws here.
        if (newValue.equals(Boolean.TRUE)) {
            SogouIMESettings.getContactUploader(this.settings).setEnabled(true);
            // Enabling turns on the uploader and sets experiencePlanJoined and experiencePlanEnabled.
            // Disabling clears experiencePlanEnabled and notifies the setting manager.
            StatisticsData.getInstance(this.settings.getApplicationContext()).experiencePlanJoined = true;
            StatisticsData.getInstance(this.settings.getApplicationContext()).experiencePlanEnabled = true;
        } else {
            StatisticsData.getInstance(this.settings.getApplicationContext()).experiencePlanEnabled = false;
            SogouIMESettings.getSettingManager(this.settings).onStatisticsDisabled();
        }
        return true;
    }
}
