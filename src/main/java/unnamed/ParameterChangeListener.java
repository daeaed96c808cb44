/*
 * Forwards a checkbox change to the input engine as the user-data shut-down parameter. The engine
 * singleton is obtained from the application context.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class ParameterChangeListener implements Preference.OnPreferenceChangeListener {
   final SogouIMESettings settings;

    public ParameterChangeListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        IMEInterface handler = IMEInterface.getInstance(SogouIMESettings.getSettingsContext(this.settings).getApplicationContext());
        // The mapping is inverted: true sends 0 and false sends 1 for IME_PARAM_SHUT_DOWN_USER_DATA.
        if(newValue.equals(Boolean.TRUE)) {
            handler.setParameter(IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 0);
        }
        else {
            handler.setParameter(IMEInterface.IME_PARAM_SHUT_DOWN_USER_DATA, 1);
        }

        return true;
    }
}
