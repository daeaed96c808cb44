package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class PhoneApostropheClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public PhoneApostropheClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The setting is written from the clicked state before the conflict check below.
        SettingManager.getInstance(this.settings.getApplicationContext()).setPhoneApostropheEnabled(SogouIMESettings.getPhoneApostrophePref(this.settings).isChecked(), false);
        // The keypad apostrophe and slide input exclude each other. If slide input is on, the
        // apostrophe is unchecked again and a short toast is shown.
        if(SogouIMESettings.getSlideInputPref(this.settings).isChecked()) {
            Toast.makeText(this.settings.getApplicationContext(), 2131232193, Toast.LENGTH_SHORT).show();
            SogouIMESettings.getPhoneApostrophePref(this.settings).setChecked(false);
            SettingManager.getInstance(this.settings.getApplicationContext()).setPhoneApostropheEnabled(false, false);
        }

        return true;
    }
}
