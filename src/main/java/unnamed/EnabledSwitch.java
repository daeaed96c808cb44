package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * One process-wide on/off switch. Voice input turns it on when recognition starts and off when it
 * ends (result, error, stop or end).
 */
public class EnabledSwitch {
    private static EnabledSwitch instance;
    private boolean enabled;
    private Vibrator vibrator;
    private int[] values = new int[0];

    public static synchronized EnabledSwitch of(Context context) {
        if (instance == null) {
            instance = new EnabledSwitch();
        }
        if (instance.vibrator == null && context != null) {
            instance.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Turns the switch on (an apostrophe typed with nothing composed). */
    public void trigger() {
        enabled = true;
    }

    public void toggle() {
        enabled = !enabled;
    }

    /** The values the settings' bars hand on (a copy of the array). */
    public void setValues(int[] values) {
        this.values = values.clone();
    }

    public void setValue(int index, int value) {
        if (index >= values.length) {
            values = java.util.Arrays.copyOf(values, index + 1);
        }
        values[index] = value;
    }

    /** vibrates the pattern once (a long press) */
    public void vibrate(long[] pattern) {
        if (vibrator != null) {
            vibrator.vibrate(pattern, -1);
        }
    }

    /** stops a vibration started with the pattern */
    public void release(long[] pattern) {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
