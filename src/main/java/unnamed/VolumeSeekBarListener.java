/*
 * Applies seek bar changes for several settings keys. Every change stores the value and redraws
 * the progress view. The preference's key then picks which settings and live input method values
 * are updated, and when sync-all is on the value is also saved under the all key.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.widget.SeekBar;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.ui.VolumeBarPreference;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VolumeBarPreference preference;

    public VolumeSeekBarListener(VolumeBarPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        VolumeBarPreference.log(preference, "onProgressChanged, mseekvalue=" + progress);

        VolumeBarPreference.setSeekValue(preference, progress);
        //设置view的进度条
        VolumeBarPreference.updateProgressView(preference, VolumeBarPreference.getSeekValue(preference));

        // For the picker_key_yun_ci_top key, positive values set the limit value and switch state
        // on. Zero or more sets the running input method's key vibration strength. The value is
        // also kept at index 1 of the shared value array and saved.
        if (preference.getKey().equals(VolumeBarPreference.getPreferenceContext(preference).getString(R.string.picker_key_yun_ci_top))) {
            // Programmatic changes return here, which also skips the sync-all save below.
            if (!fromUser) {
                return;
            }
            if (VolumeBarPreference.getSeekValue(preference) > 0) {
                SettingManager.getInstance(VolumeBarPreference.getPreferenceContext(preference)).setLimitValue(VolumeBarPreference.getSeekValue(preference), false);
                SettingManager.getInstance(VolumeBarPreference.getPreferenceContext(preference)).saveSwitchState(true, false);
            }
            if (VolumeBarPreference.getSeekValue(preference) >= 0 && SogouIME.instance != null) {
                SogouIME.instance.setKeyVibrationStrength(VolumeBarPreference.getSeekValue(preference));
            }
            //记住最后设置的那个值
            VolumeBarPreference.getValueArray()[1] = 1 * VolumeBarPreference.getSeekValue(preference);
            EnabledSwitch.of(VolumeBarPreference.getPreferenceContext(preference)).setValues(VolumeBarPreference.getValueArray());

        } else if (!preference.getKey().equals(VolumeBarPreference.getPreferenceContext(preference).getString(R.string.picker_key_yun_ci_cloud))
                && preference.getKey().equals(VolumeBarPreference.getPreferenceContext(preference).getString(R.string.picker_key_local_ci_num))) {
            // For the picker_key_local_ci_num key, likewise only user changes continue. Positive
            // values set max candidates and turn key sound on, zero or more sets the live key
            // volume, and index 5 of the enabled switch takes the value.
            if (!fromUser) {
                return;
            }
            if (VolumeBarPreference.getSeekValue(preference) > 0) {
                SettingManager.getInstance(VolumeBarPreference.getPreferenceContext(preference)).setMaxCandidates(VolumeBarPreference.getSeekValue(preference), false);
                SettingManager.getInstance(VolumeBarPreference.getPreferenceContext(preference)).setKeySoundOn(true, false);
            }

            if (VolumeBarPreference.getSeekValue(preference) >= 0 && SogouIME.instance != null) {
                SogouIME.instance.setKeyVolume(VolumeBarPreference.getSeekValue(preference));
            }
            EnabledSwitch.of(VolumeBarPreference.getPreferenceContext(preference)).setValue(5, VolumeBarPreference.getSeekValue(preference));
        }

        // Runs for every key when sync-all is set, except after the early returns above.
        if (VolumeBarPreference.isSyncAll(preference)) {

            String key = preference.getKey();
            // The key is swapped to picker_key_all only around saveValue and then restored, so the
            // preference keeps its own key for later changes.
            preference.setKey(VolumeBarPreference.getPreferenceContext(preference).getString(R.string.picker_key_all));
            VolumeBarPreference.saveValue(preference, true);
            preference.setKey(key);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VolumeBarPreference.log(preference, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        VolumeBarPreference.log(preference, "onStopTrackingTouch");
    }
}
