/*
 * On any change, posts an empty message with code 180 to the running IME's handler; with no IME
 * instance it posts nothing. The change is always accepted.
 */
package unnamed;

import android.preference.Preference;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class SendMessagePrefListener implements Preference.OnPreferenceChangeListener {

    final SogouIMESettings settings;

    public SendMessagePrefListener(SogouIMESettings settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        if (SogouIME.instance != null) SogouIME.instance.getHandler().sendEmptyMessage(180);
        return true;
    }
}
