/*
 * Keeps a gesture release preference in step with its seek bar. Each progress change switches
 * quick gesture edit mode on, stores the value, derives the delay from it and redraws the progress
 * view. The touch callbacks only log.
 */
package unnamed;

import android.widget.SeekBar;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.ui.GestureReleasePreference;

public class GestureSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final GestureReleasePreference preference;

    public GestureSeekBarListener(GestureReleasePreference preference) {
        this.preference = preference;
    }
    @Override
    public void onProgressChanged(final SeekBar seekBar, int progress, boolean fromUser) {
        GestureReleasePreference.log(preference, "onProgressChanged");
        SettingManager.getInstance(GestureReleasePreference.getPreferenceContext(preference)).setQuickGestureEditMode(true, false);
        //设置当前进度值
        GestureReleasePreference.setSeekBarValue(preference, progress);
        // delay = VALUE / MAX * 1000
        GestureReleasePreference.setDelay(preference,
                (long) ((((float) GestureReleasePreference.getSeekBarValue(preference) / GestureReleasePreference.getMaxValue(preference)) * 1000f)));
        //设置view的进度条
        GestureReleasePreference.updateProgressView(preference, GestureReleasePreference.getProgressValue(preference));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        GestureReleasePreference.log(preference, "onStartTrackingTouch");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        GestureReleasePreference.log(preference, "onStopTrackingTouch");
    }
}
