/*
 * Broadcast receiver for the theme activity that handles only "LOCAL_UI" intents. A boolean extra
 * chooses between a wallpaper-theme path and a general install result. Both paths end by posting a
 * message to the activity's handler for the UI to update.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Message;

import com.sohu.inputmethod.account.MyCenterThemeActivity;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class ThemeInstallReceiver extends BroadcastReceiver {
    final MyCenterThemeActivity activity;
    
    public ThemeInstallReceiver(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() == null) {
            return;
        }
        // Null actions and any action other than "LOCAL_UI" are dropped before any extras are
        // read.
        if (!intent.getAction().equals("LOCAL_UI")) {
            return;
        }
        if (intent.getBooleanExtra("com.sohu.inputmethod.sogou.wallpaper.theme", false)) {
            activity.currentInstallThemePath = intent.getStringExtra("theme_path");
            if (activity.currentInstallThemePath != null) {
                activity.log("mBC    mCurrentInstallThemePath = " + activity.currentInstallThemePath);
                activity.setThemeInstalled(true);
                activity.setThemeUpdated(true);
                // Removing pending code-4 messages before sending one leaves at most one queued,
                // even if several broadcasts arrive close together.
                activity.handler.removeMessages(4);
                activity.handler.sendEmptyMessage(4);
            }
        } else {
            activity.onInstallResult(intent);
            boolean result = intent.getBooleanExtra("result", false);
            // A missing "index" or "result_detail" extra reads as -1, and these values travel in
            // arg1 and arg2.
            int index = intent.getIntExtra("index", -1);
            int detailResult = intent.getIntExtra("result_detail", -1);
            Message msg = Message.obtain();
            msg.arg1 = index;
            msg.arg2 = detailResult;
            if (result) {
                // The progress dialog is dismissed only for index -1 and only when it exists.
                if ((index == -1) && (activity.progressDialog != null)) {
                    activity.progressDialog.setMessage(activity.getString(R.string.wait_install));
                    activity.progressDialog.dismiss();
                }
                // Large-screen mode or portrait orientation sends code 18. Otherwise, in landscape
                // without large-screen mode, the list is refreshed here.
                if (Environment.LARGE_SCREEN_MODE_ENABLE) {
                    msg.what = 18;
                } else if ((!Environment.LARGE_SCREEN_MODE_ENABLE)
                        && (activity.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
                    msg.what = 18;
                } else {
                    // On this branch msg.what keeps its obtain() default of 0, and the message is
                    // still sent at the end.
                    activity.updateInstalledThemes();
                    activity.showAppliedTheme();
                }
            } else {
                // Any install that reports result false, or carries no result extra, sends code
                // 22.
                msg.what = 22;
            }
            activity.handler.sendMessage(msg);
        }
    }
}
