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

    /** Turns the switch on or off as the user chose on the popup that offered it, which then goes. */
    public static void applySwitch(Context context, android.widget.PopupWindow popup, boolean on) {
        onSwitchChanged(context, on ? "2" : "0");
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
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

    /** opens url in the page browser, from any context (a new task) */
    public static void openExploreUrl(Context context, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        intent.setClass(context, sogou.mobile.explorer.hotwordsbase.common.HotwordsDisplayWebViewActivity.class);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
