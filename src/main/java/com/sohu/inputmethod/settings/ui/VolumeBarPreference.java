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

import unnamed.VolumeSeekBarListener;

/**
 * A seek bar from 0 to maxValue, with a label at each end; the value is saved under the
 * preference's key as it moves.
 */
public class VolumeBarPreference extends Preference {
    private static final String TAG = "VolumeBarPreference";
    /** The last values set on the candidate-count bars, shared by all bars. */
    private static int[] valueArray = new int[2];

    private Context context;
    private int maxValue;
    private boolean causeKBDCreate;
    private CharSequence leftLabel;
    private CharSequence rightLabel;
    private int seekValue;
    private SeekBar seekBar;
    private TextView progressView;

    public VolumeBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VolumeBarPreference);
        maxValue = a.getInt(R.styleable.VolumeBarPreference_maxValue, 10);
        causeKBDCreate = a.getBoolean(R.styleable.VolumeBarPreference_causeKBDCreate, false);
        leftLabel = a.getText(R.styleable.VolumeBarPreference_leftLabel);
        rightLabel = a.getText(R.styleable.VolumeBarPreference_rightLabel);
        a.recycle();
        setLayoutResource(R.layout.volume_bar_preference);
    }

    public static void log(VolumeBarPreference preference, String message) {
        Log.d(TAG, preference.getKey() + ": " + message);
    }

    public static int setSeekValue(VolumeBarPreference preference, int value) {
        preference.seekValue = value;
        return value;
    }

    public static int getSeekValue(VolumeBarPreference preference) {
        return preference.seekValue;
    }

    public static void updateProgressView(VolumeBarPreference preference, int value) {
        if (preference.progressView != null) {
            preference.progressView.setText(String.valueOf(value));
        }
    }

    public static Context getPreferenceContext(VolumeBarPreference preference) {
        return preference.context;
    }

    public static int[] getValueArray() {
        return valueArray;
    }

    /** A bar whose change re-creates the keyboard saves its value for all keyboards too. */
    public static boolean isSyncAll(VolumeBarPreference preference) {
        return preference.causeKBDCreate;
    }

    public static void saveValue(VolumeBarPreference preference, boolean notify) {
        preference.persistInt(preference.seekValue);
        if (notify) {
            preference.notifyChanged();
        }
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        ((TextView) view.findViewById(R.id.volume_left_label)).setText(leftLabel);
        ((TextView) view.findViewById(R.id.volume_right_label)).setText(rightLabel);
        progressView = (TextView) view.findViewById(R.id.volume_progress);
        seekBar = (SeekBar) view.findViewById(R.id.volume_seekbar);
        seekBar.setMax(maxValue);
        seekBar.setProgress(seekValue);
        seekBar.setEnabled(isEnabled());
        seekBar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
        updateProgressView(this, seekValue);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        seekValue = restoreValue ? getPersistedInt(seekValue) : (Integer) defaultValue;
    }

    /** Sets and saves the value, as the restore-defaults path does. */
    public void setVolume(int value) {
        seekValue = value;
        persistInt(value);
        if (seekBar != null) {
            seekBar.setProgress(value);
        }
    }

    public void release() {
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(null);
            seekBar = null;
        }
        progressView = null;
    }
}
