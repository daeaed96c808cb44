/*
 * Applies a new gesture release time to the release preference, marks the gesture setting as
 * changed, and accepts the change.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class IntPrefChangeListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public IntPrefChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // The value's text must be a decimal int: "300" gives 300, while "abc" throws
        // NumberFormatException before anything is set.
        SogouIMESettings.getGestureReleasePref(settings).setReleaseTime(Integer.parseInt(newValue.toString()));
        
        SettingManager.getInstance(settings.getApplicationContext()).setGestureSettingChanged(true, false);
        return true;
    }
}
