/*
 * Shows the chosen entry of a list preference as its summary whenever the value changes.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class ListSummaryChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public ListSummaryChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference pref = (ListPreference)preference;
        // Setting the value before reading getEntry makes the summary show the new choice. A value
        // with no matching entry leaves the summary null.
        pref.setValue(((String)newValue));
        preference.setSummary(pref.getEntry());
        return true;
    }
}
