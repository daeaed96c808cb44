/*
 * Updates the offline speech list's summary on change. When the offline speech service package is
 * not installed, it then shows either an error dialog or a connection prompt. The error dialog
 * path ends the method early. Otherwise the prompt is shown with the voice-network callback
 * registered. When the package is installed, only the value and summary change.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class OfflineSpeechChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public OfflineSpeechChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference)preference;
        // The value is set before getEntry so the summary reflects the new choice.
        list.setValue(((String)newValue));
        preference.setSummary(list.getEntry());
        if(!Environment.isPackageInstalled(SogouIMESettings.getSettingsContext(this.settings), "com.evrovan.speech.offlineservice")) {
            // If data connections are not allowed, or the prompt is still enabled, control falls
            // through to the connection prompt below.
            if(SettingManager.getInstance(this.settings.getApplicationContext()).getAllowDataConnection()) {
                // With data allowed and the prompt's answer remembered, only the mode-2 dialog is
                // shown, and the connection prompt below is skipped.
                if(!SettingManager.getInstance(this.settings.getApplicationContext()).isDictProPromptEnabled()) {
                    SogouIMESettings.setErrorDialog(this.settings, new ErrorDialog(SogouIMESettings.getSettingsContext(this.settings)));
                    SogouIMESettings.getErrorDialog(this.settings).show(2);
                    return true;
                }
            }

            // The two removals come before the add, so of these three listeners only the voice-network one
            // receives the prompt result.
            MiStatSwitch.getInstance(this.settings.getApplicationContext().getApplicationContext()).removeListener(SogouIMESettings.getQuickCorrectResetListener(this.settings));
            MiStatSwitch.getInstance(this.settings.getApplicationContext().getApplicationContext()).removeListener(SogouIMESettings.getPassiveModeResetListener(this.settings));
            MiStatSwitch.getInstance(this.settings.getApplicationContext().getApplicationContext()).addListener(SogouIMESettings.getVoiceNetworkNoticeListener(this.settings));
            MiStatSwitch.getInstance(this.settings.getApplicationContext()).showSecondDialog(this.settings.getString(R.string.msg_warning_connection), this.settings);
        }

        // Every path returns true, so the new value is always kept.
        return true;
    }
}
