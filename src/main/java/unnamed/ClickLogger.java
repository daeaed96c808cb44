package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts clicks on the keyboard's entries by their statistics key ("pb2", "pb6", ...); the counts
 * are added to the stored ones when flushed.
 */
public class ClickLogger {
    private static final ClickLogger INSTANCE = new ClickLogger();
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static ClickLogger getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String key) {
        Integer n = counts.get(key);
        counts.put(key, n == null ? 1 : n + 1);
    }

    public void log(String key) {
        record(key);
    }

    /** Adds the counts so far to the stored ones and starts counting from zero. */
    public synchronized void flush() {
        Context context = SogouAppApplication.getAppContext();
        if (context == null || counts.isEmpty()) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("click_log", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            editor.putInt(e.getKey(), prefs.getInt(e.getKey(), 0) + e.getValue());
        }
        editor.apply();
        counts.clear();
    }
}
