/*
 * Sets the speech mode when the passive mode option is toggled, and asks for confirmation through
 * a shared prompt dialog when it is turned on. Turning it on sets mode 2 and shows the prompt; any
 * other value sets mode 3 with no prompt. The stored prompt callback is swapped on each turn-on so
 * only one instance stays registered with the dialog.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class FanlingxiPassiveModeChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public FanlingxiPassiveModeChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if(newValue.equals(Boolean.TRUE)) {
            // Mode 2 is written right away, before the prompt is answered.
            SettingManager.getInstance(SogouIMESettings.getSettingsContext(this.settings)).setSpeechMode(2, false);
            // Swap the old callback for a fresh one before showing the prompt
            CandidateModePromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).removeListener(SogouIMESettings.getPassiveModePromptListener(this.settings));
            SogouIMESettings.setPassiveModePromptListener(this.settings, new FanlingxiPassiveModeCallback(this));
            // Adding the stored instance lets the next turn-on remove exactly this callback before
            // replacing it.
            CandidateModePromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).addListener(SogouIMESettings.getPassiveModePromptListener(this.settings));
            // The prompt's answer arrives in FanlingxiPassiveModeCallback, which checks or unchecks the
            // passive mode option.
            CandidateModePromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).showSecondDialog(this.settings.getString(R.string.msg_warning_quick_share_dialog), this.settings);
        }
        else {
            // Any value other than Boolean.TRUE lands here.
            SettingManager.getInstance(SogouIMESettings.getSettingsContext(this.settings)).setSpeechMode(3, false);
        }

        // Returning true accepts the change at once. The callback later sets the checked state
        // from the prompt's answer.
        return true;
    }
}
