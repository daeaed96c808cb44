/*
 * Unchecks the quick correct mode option in answer to a prompt, reading the preference through the
 * settings screen on each call.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class QuickCorrectModeResetCallback implements ActionCallback {
   final SogouIMESettings settings;

    public QuickCorrectModeResetCallback(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public void onConfirm() {
        // Confirming unchecks quick correct mode only while the statistics prompt is not accepted.
        // Cancelling always unchecks it.
        if(!MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.settings)).isEnabled() && SogouIMESettings.getQuickCorrectModePref(this.settings) != null) {
            SogouIMESettings.getQuickCorrectModePref(this.settings).setChecked(false);
        }
    }

    @Override
    public void onCancel() {
        // Both paths skip when the preference is null, so a screen without that option is left
        // untouched.
        if(SogouIMESettings.getQuickCorrectModePref(this.settings) != null) {
            SogouIMESettings.getQuickCorrectModePref(this.settings).setChecked(false);
        }
    }
}
