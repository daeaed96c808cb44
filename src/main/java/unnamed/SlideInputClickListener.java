package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class SlideInputClickListener implements Preference.OnPreferenceClickListener {
   final SogouIMESettings settings;

    public SlideInputClickListener(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The setting is written from the clicked state before the conflict check below.
        SettingManager.getInstance(this.settings.getApplicationContext()).setFloatModeEnabled(SogouIMESettings.getSlideInputPref(this.settings).isChecked(), false);
        // Slide input and the keypad apostrophe exclude each other. If the apostrophe is on, slide
        // input is unchecked again and a short toast is shown.
        if(SogouIMESettings.getPhoneApostrophePref(this.settings).isChecked()) {
            Toast.makeText(this.settings.getApplicationContext(), 2131232194, Toast.LENGTH_SHORT).show();
            SogouIMESettings.getSlideInputPref(this.settings).setChecked(false);
            SettingManager.getInstance(this.settings.getApplicationContext()).setFloatModeEnabled(false, false);
        }

        return true;
    }
}
