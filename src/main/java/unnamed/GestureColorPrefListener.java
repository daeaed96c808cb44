/*
 * Handles a gesture-color choice. It stores the String value on the GestureColorPreference,
 * rebuilds the summary from it, then calls setToggleAndRefresh on the setting manager before
 * accepting the change.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.GestureColorPreference;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class GestureColorPrefListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public GestureColorPrefListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The casts require this listener to sit on a GestureColorPreference with String values;
        // anything else throws ClassCastException.
        GestureColorPreference colorPreference = (GestureColorPreference) preference;
        String value = (String) newValue;
        colorPreference.setValue(value);
        colorPreference.setSummary(colorPreference.getSummaryText());

        SettingManager.getInstance(settings.getApplicationContext()).setToggleAndRefresh(true, false, true);
        return true;
    }
}
