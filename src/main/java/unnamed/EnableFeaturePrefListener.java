/*
 * On any change to its preference, whatever the new value, turns association on in the running IME
 * when an instance exists. It returns true, so the change is kept.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class EnableFeaturePrefListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public EnableFeaturePrefListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (SogouIME.instance != null) SogouIME.instance.setAssociationEnabled(true);
        return true;
    }
}
