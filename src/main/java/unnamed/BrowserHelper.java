package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Small helpers of the mini browser: closing its screens, the clipboard, its own preferences and
 * the main-thread handler.
 */
public class BrowserHelper {
    private static final String PREFS = "hotwords_browser";
    private static Handler handler;

    /** Closes a browser screen with the browser's exit animation. */
    public static void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(AnimIds.hotwords_activity_enter, AnimIds.hotwords_fade_out_left);
    }

    /** Runs after a browser screen is started: the same enter animation. */
    public static void afterStartActivity(Activity activity) {
        activity.overridePendingTransition(AnimIds.hotwords_activity_enter, AnimIds.hotwords_fade_out_left);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text == null ? "" : text));
    }

    public static long getLong(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(key, 0L);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
