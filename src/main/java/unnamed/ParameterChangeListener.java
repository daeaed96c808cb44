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
        // The mapping is inverted: true sends 0 and false sends 1 for parameter 29.
        if(newValue.equals(Boolean.TRUE)) {
            handler.setParameter(29, 0);
        }
        else {
            handler.setParameter(29, 1);
        }

        return true;
    }
}
