/*
 * Reads the qwerty correction checkbox on each click, then enables or disables its marker
 * sub-option through static accessors on the settings screen.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Keeps the correction marker sub-option's enabled state in step with its parent checkbox.
 */
public class QwertyCorrectClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public QwertyCorrectClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getQwertyCorrectPref(this.settings).isChecked()) {
            SogouIMESettings.getQwertyCorrectMarkerPref(this.settings).setEnabled(true);
        }
        else {
            // When unchecked, the marker is disabled and setShouldDisableView(true) makes its view
            // appear disabled. The click is always reported as handled.
            SogouIMESettings.getQwertyCorrectMarkerPref(this.settings).setEnabled(false);
            SogouIMESettings.getQwertyCorrectMarkerPref(this.settings).setShouldDisableView(true);
        }

        return true;
    }
}
