package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;

/**
 * The master fuzzy switch checks or clears all twelve fuzzy flags at once.
 */
public class MasterToggleListener implements Preference.OnPreferenceChangeListener {

    final FuzzyCodeSettings settings;

    public MasterToggleListener(FuzzyCodeSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        settings.setAllFlagsChecked((Boolean) newValue);
        return true;
    }
}
