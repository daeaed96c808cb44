/*
 * Applies a list choice. It stores the value, shows the chosen entry as the summary, and calls
 * removeHandwritingView and destroyHwKeyboardView on the running IME when one exists.
 */
package unnamed;

import android.preference.ListPreference;
import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * 处理列表偏好的内容变更
 */
public class ListPrefChangeListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public ListPrefChangeListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        ListPreference listPref = (ListPreference) preference;
        listPref.setValue((String) newValue);
        // Set after setValue, so getEntry returns the label of the new value, not the old one.
        preference.setSummary(listPref.getEntry());

        if (SogouIME.instance != null) {
            SogouIME.instance.removeHandwritingView();
            SogouIME.instance.destroyHwKeyboardView();
        }
        return true;
    }
}
