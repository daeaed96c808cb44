/*
 * On click, updates the input switches instead of disabling them, sets the input mode screen's
 * summary to a fixed string resource, and reports the click as handled.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class ResetSummaryClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public ResetSummaryClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SogouIMESettings.callUpdateInputSwitches(this.settings);
        SogouIMESettings.getInputModeScreen(this.settings).setSummary(this.settings.getResources().getString(2131233676));
        return true;
    }
}
