/*
 * Handles a click on one double-input scheme. It turns off the input switches through the settings
 * screen, then sets the input mode screen's summary to a fixed string resource.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class DoubleInputAbcClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public DoubleInputAbcClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SogouIMESettings.callDisableInputSwitches(this.settings);
        SogouIMESettings.getInputModeScreen(this.settings).setSummary(this.settings.getResources().getString(2131233675));
        // The switches are turned off before the summary changes, and the click always counts as
        // handled.
        return true;
    }
}
