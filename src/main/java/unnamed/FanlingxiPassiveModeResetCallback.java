package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Clears the passive mode box from the settings screen; the preference may not be bound yet, so
 * every access checks for null.
 */
public class FanlingxiPassiveModeResetCallback implements ActionCallback {

    final SogouIMESettings settings;

    public FanlingxiPassiveModeResetCallback(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public void onConfirm() {
        // Only clears the box while the MiStat switch is off; when it is on, the checkbox is left
        // as it is.
        if (!MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(settings)).isEnabled()) {
            if (SogouIMESettings.getFanlingxiPassiveModePref(settings) != null) {
                SogouIMESettings.getFanlingxiPassiveModePref(settings).setChecked(false);
            }
        }
    }

    @Override
    public void onCancel() {
        if (SogouIMESettings.getFanlingxiPassiveModePref(settings) != null) {
            SogouIMESettings.getFanlingxiPassiveModePref(settings).setChecked(false);
        }
    }
}
