package com.sohu.inputmethod.settings.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.xiaomi.R;

import unnamed.GestureSeekBarListener;

/**
 * How long a handwriting gesture waits after the pen lifts: a seek bar from 0 to maxValue, the
 * delay being value / maxValue of a second. The bar's value is saved under the preference's key;
 * the bar is drawn in the gesture colour.
 */
public class GestureReleasePreference extends Preference {
    private static final String TAG = "GestureReleasePreference";

    private Context context;
    private int maxValue;
    private int seekBarValue;
    private long delay;
    private int gestureColor;
    private SeekBar seekBar;
    private TextView progressView;

    public GestureReleasePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeBarPreference);
        maxValue = a.getInt(R.styleable.VolumeBarPreference_maxValue, 10);
        a.recycle();
        setLayoutResource(R.layout.volume_bar_preference);
    }

    public static void log(GestureReleasePreference preference, String message) {
        Log.d(TAG, message);
    }

    public static Context getPreferenceContext(GestureReleasePreference preference) {
        return preference.context;
    }

    public static int setSeekBarValue(GestureReleasePreference preference, int value) {
        preference.seekBarValue = value;
        preference.persistLong(value);
        return value;
    }

    public static int getSeekBarValue(GestureReleasePreference preference) {
        return preference.seekBarValue;
    }

    public static int getMaxValue(GestureReleasePreference preference) {
        return preference.maxValue;
    }

    public static long setDelay(GestureReleasePreference preference, long delay) {
        preference.delay = delay;
        return delay;
    }

    /** The delay in milliseconds. */
    public static long getProgressValue(GestureReleasePreference preference) {
        return preference.delay;
    }

    public static void updateProgressView(GestureReleasePreference preference, long delayMillis) {
        if (preference.progressView != null) {
            preference.progressView.setText(delayMillis + " ms");
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        progressView = (TextView) view.findViewById(R.id.volume_progress);
        seekBar = (SeekBar) view.findViewById(R.id.volume_seekbar);
        seekBar.setMax(maxValue);
        seekBar.setProgress(seekBarValue);
        seekBar.setEnabled(isEnabled());
        seekBar.getProgressDrawable().setColorFilter(gestureColor, android.graphics.PorterDuff.Mode.SRC_IN);
        seekBar.setOnSeekBarChangeListener(new GestureSeekBarListener(this));
        updateProgressView(this, delay);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        seekBarValue = restoreValue ? (int) getPersistedLong(seekBarValue) : (Integer) defaultValue;
        delay = maxValue == 0 ? 0 : (long) (((float) seekBarValue / maxValue) * 1000f);
    }

    /** The gesture colour (ARGB) the bar is drawn in. */
    public void setGestureValue(int color) {
        gestureColor = color;
        notifyChanged();
    }

    /** Sets and saves the bar's value, as the restore-defaults path does. */
    public void setReleaseTime(int value) {
        setSeekBarValue(this, value);
        setDelay(this, maxValue == 0 ? 0 : (long) (((float) value / maxValue) * 1000f));
        notifyChanged();
    }

    public void release() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        progressView = null;
    }
}
