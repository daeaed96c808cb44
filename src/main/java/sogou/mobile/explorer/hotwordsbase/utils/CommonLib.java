package sogou.mobile.explorer.hotwordsbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * System helpers of the mini browser: SDK level, network state, permissions, soft input and
 * moving a touch from one view to another.
 */
public class CommonLib {

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    /** True when the connection in use is mobile data rather than wifi. */
    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED. */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
                ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }

    public static void showInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * The event moved from the coordinates of view "from" into those of view "to", or null when
     * it does not fall inside "to".
     */
    public static MotionEvent convertEventToView(View from, MotionEvent event, View to) {
        if (from == null || event == null || to == null) {
            return null;
        }
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        from.getLocationOnScreen(fromLoc);
        to.getLocationOnScreen(toLoc);
        float x = event.getX() + fromLoc[0] - toLoc[0];
        float y = event.getY() + fromLoc[1] - toLoc[1];
        if (x < 0 || y < 0 || x >= to.getWidth() || y >= to.getHeight()) {
            return null;
        }
        MotionEvent moved = MotionEvent.obtain(event);
        moved.setLocation(x, y);
        return moved;
    }
}
