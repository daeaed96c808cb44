package unnamed;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.sohu.inputmethod.settings.FuzzyCodeSettings;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * One fuzzy flag's checkbox: clearing a flag clears the master switch too, since the master stands
 * for all twelve flags set.
 */
public class FlagBitListener implements Preference.OnPreferenceChangeListener {

    final FuzzyCodeSettings settings;
    public FlagBitListener(FuzzyCodeSettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!(Boolean) newValue) {
            CheckBoxPreference master = (CheckBoxPreference) settings.findPreference(
                    settings.getResources().getString(R.string.settings_master_fuzzy_preference_key));
            if (master != null) {
                master.setChecked(false);
            }
        }
        return true;
    }
}
