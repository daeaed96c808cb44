package unnamed;

import android.content.Context;

/**
 * One process-wide on/off switch. Voice input turns it on when recognition starts and off when it
 * ends (result, error, stop or end).
 */
public class EnabledSwitch {
    private static EnabledSwitch instance;
    private boolean enabled;

    public static synchronized EnabledSwitch of(Context context) {
        if (instance == null) {
            instance = new EnabledSwitch();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
