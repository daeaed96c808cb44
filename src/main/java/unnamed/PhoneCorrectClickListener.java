/*
 * Ties the phone-keypad correction marker option to its parent checkbox on each click. Checked
 * enables the marker, and unchecked disables it.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class PhoneCorrectClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public PhoneCorrectClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if(SogouIMESettings.getPhoneCorrectPref(this.settings).isChecked()) {
            SogouIMESettings.getPhoneCorrectMarkerPref(this.settings).setEnabled(true);
        }
        else {
            // Only the disabling path also calls setShouldDisableView(true), so the marker's view
            // is drawn as disabled. The click is always reported as handled.
            SogouIMESettings.getPhoneCorrectMarkerPref(this.settings).setEnabled(false);
            SogouIMESettings.getPhoneCorrectMarkerPref(this.settings).setShouldDisableView(true);
        }

        return true;
    }
}
