package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Clears the usage-data checkbox from the settings screen; the preference may not be bound yet, so
 * every access checks for null.
 */
public class ResetCheckBoxTask implements ActionCallback {

    final SogouIMESettings settings;

    public ResetCheckBoxTask(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm() {
        // Only clears the box while the MiStat switch is off; when it is on, the checkbox is left
        // as it is.
        if (!MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(settings)).isEnabled()) {
            if (SogouIMESettings.getUsageDataPref(settings) != null) {
                SogouIMESettings.getUsageDataPref(settings).setChecked(false);
            }
        }
    }

    @Override
    public void onCancel() {
        if (SogouIMESettings.getUsageDataPref(settings) != null) {
            SogouIMESettings.getUsageDataPref(settings).setChecked(false);
        }
    }
}
