package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the daily usage pingback may be sent (on unless turned off).
 */
public class PingbackConfig {
    private static PingbackConfig instance;
    private final SharedPreferences preferences;

    private PingbackConfig(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("pingback_config", Context.MODE_PRIVATE);
    }

    public static synchronized PingbackConfig getInstance(Context context) {
        if (instance == null) {
            instance = new PingbackConfig(context);
        }
        return instance;
    }

    public boolean isUploadAllowed() {
        return this.preferences.getBoolean("upload_allowed", true);
    }
}
