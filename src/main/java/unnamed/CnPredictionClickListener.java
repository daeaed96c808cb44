/*
 * Keeps a sub-option's enabled state tied to the Chinese prediction checkbox. Both preferences are
 * read through static accessors on the settings screen each time the box is clicked.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class CnPredictionClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public CnPredictionClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getCnPredictionPref(this.settings).isChecked()) {
            SogouIMESettings.getCnPredictionSubPref(this.settings).setEnabled(true);
        }
        else {
            // Unchecking disables the sub-option and sets setShouldDisableView(true) so its view
            // is drawn as disabled. The click is always reported as handled.
            SogouIMESettings.getCnPredictionSubPref(this.settings).setEnabled(false);
            SogouIMESettings.getCnPredictionSubPref(this.settings).setShouldDisableView(true);
        }

        return true;
    }
}
