/*
 * Handles a change to a list preference: stores the new value, shows the matching entry as the
 * summary, and, when an IME instance exists, removes its handwriting view and destroys its
 * handwriting keyboard view so the old views are not reused with the new value.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class HwLandRecognizeModeChangeListener implements android.preference.Preference.OnPreferenceChangeListener {
    final SogouIMESettings settings;

    public HwLandRecognizeModeChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference list = (ListPreference) preference;
        list.setValue((String) newValue);
        preference.setSummary(list.getEntry());
        // With no instance the value is still stored and the change accepted.
        if (SogouIME.instance != null) {
            SogouIME.instance.removeHandwritingView();
            SogouIME.instance.destroyHwKeyboardView();
        }
        return true;
    }
}
