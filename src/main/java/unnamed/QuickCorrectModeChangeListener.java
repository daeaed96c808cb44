/*
 * When quick correct mode is checked, replaces the stored prompt callback with a new one bound to
 * this listener and shows the candidate-view warning prompt.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class QuickCorrectModeChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public QuickCorrectModeChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if(newValue.equals(Boolean.TRUE)) {
            // The old callback is removed first, and the new one is stored before it is added. The
            // dialog then holds one callback from this listener, and the next check can remove it.
            CandidateViewPromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).removeListener(SogouIMESettings.getQuickCorrectPromptListener(this.settings));
            SogouIMESettings.setQuickCorrectPromptListener(this.settings, new QuickCorrectModeCallback(this));
            CandidateViewPromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).addListener(SogouIMESettings.getQuickCorrectPromptListener(this.settings));
            CandidateViewPromptDialog.getInstance(SogouIMESettings.getSettingsContext(this.settings)).showSecondDialog(SogouIMESettings.getSettingsContext(this.settings).getString(R.string.msg_warning_quick_correct_dialog), this.settings);
        }

        // Unchecking shows nothing, and returning true accepts either change at once. The callback
        // sets the final checked state after the prompt is answered.
        return true;
    }
}
