package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Keeps the float sub-option's enabled state in step with its parent checkbox.
 */
public class DependentFloatClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public DependentFloatClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getCnPredictionPref(this.settings).isChecked()) {
            SogouIMESettings.getCnPredictionSubPref(this.settings).setEnabled(true);
        }
        else {
            // Also makes the disabled sub-option's view render as disabled.
            SogouIMESettings.getCnPredictionSubPref(this.settings).setEnabled(false);
            SogouIMESettings.getCnPredictionSubPref(this.settings).setShouldDisableView(true);
        }

        return true;
    }
}
