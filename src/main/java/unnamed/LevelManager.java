package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The person-centre level last known on this device, sent with the centre request. */
public class LevelManager {
    private static LevelManager instance;
    private final SharedPreferences prefs;

    private LevelManager(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences("person_center", Context.MODE_PRIVATE);
    }

    public static synchronized LevelManager getInstance(Context context) {
        if (instance == null) {
            instance = new LevelManager(context);
        }
        return instance;
    }

    public int getLevel() {
        return prefs.getInt("level", 0);
    }


    public void reset() {
        prefs.edit().remove("level").apply();
    }
}
