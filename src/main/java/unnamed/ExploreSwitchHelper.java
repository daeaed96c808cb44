package unnamed;

import android.content.Context;

/**
 * Keeps the mini browser's explore switch the server sends ("0" off, "2" on) and whether it has
 * been opened.
 */
public final class ExploreSwitchHelper {
    private ExploreSwitchHelper() {
    }

    public static void onSwitchChanged(Context context, String value) {
        context.getSharedPreferences("explore_switch", Context.MODE_PRIVATE).edit().putString("switch", value).apply();
    }

    public static void onSwitchOpened(Context context) {
        context.getSharedPreferences("explore_switch", Context.MODE_PRIVATE).edit().putBoolean("opened", true).apply();
    }

    public static void initSdk(Context context) {
    }

    public static void checkKillSdkProcess(Context context) {
    }

    public static void killSdkProcess(Context context) {
    }
}
