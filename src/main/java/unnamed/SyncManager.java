package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Person-centre counters sent with the centre request (inputs, commits, active days) and the
 * anonymous user key they are counted under.
 */
public class SyncManager {
    private static SyncManager instance;
    private final SharedPreferences prefs;
    public int inputCount;
    public int commitCount;
    public int activeDays;

    private SyncManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("person_center", Context.MODE_PRIVATE);
        inputCount = prefs.getInt("input_count", 0);
        commitCount = prefs.getInt("commit_count", 0);
        activeDays = prefs.getInt("active_days", 0);
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    public synchronized String getUserKey() {
        String key = prefs.getString("user_key", null);
        if (key == null) {
            key = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_key", key).apply();
        }
        return key;
    }

    /** Clears the counters once the server has taken them. */
    public synchronized void reset() {
        inputCount = 0;
        commitCount = 0;
        activeDays = 0;
        save();
    }

    public synchronized void save() {
        prefs.edit().putInt("input_count", inputCount).putInt("commit_count", commitCount)
                .putInt("active_days", activeDays).apply();
    }
}
