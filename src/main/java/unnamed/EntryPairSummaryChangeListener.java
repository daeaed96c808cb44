/*
 * Updates a list preference's summary on change by formatting a string resource with the chosen
 * entry passed as both format arguments.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class EntryPairSummaryChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public EntryPairSummaryChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference pref = (ListPreference)preference;
        // The value is set first so getEntry returns the new choice, not the old one. A value with
        // no matching entry makes getEntry return null.
        pref.setValue(((String)newValue));
        preference.setSummary(this.settings.getString(2131231597, new Object[]{pref.getEntry(), pref.getEntry()}));
        return true;
    }
}
