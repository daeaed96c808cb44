package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class SettingsListChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public SettingsListChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Assumes a ListPreference and a String value. Anything else throws ClassCastException.
        ListPreference list = (ListPreference) preference;
        list.setValue((String) newValue);
        // The summary shows the entry for the new value. Returning true accepts the change.
        preference.setSummary(list.getEntry());
        return true;
    }
}
