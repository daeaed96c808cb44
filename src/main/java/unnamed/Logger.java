package unnamed;

import android.util.Log;

/**
 * The app's debug log: quiet unless DEBUG is on; errors always go out.
 */
public class Logger {
    public static boolean DEBUG = false;

    public static void log(String tag, String msg) {
        if (DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
