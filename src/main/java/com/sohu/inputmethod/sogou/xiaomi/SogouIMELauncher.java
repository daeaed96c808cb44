/*
 * Entry activity that decides where to send the user. When SettingManager's ROM check passes, it
 * counts the start, closes any open guide activity and then routes: if this input method is
 * enabled and the default, it either posts message 1 for the handler to show the guide dialog or
 * opens the home activity. Otherwise it opens the setting guide. When the ROM check fails, it
 * queues message 2 for five seconds later and shows a toast. Static accessors let the handler and
 * listener classes reach the private dialog, toast and showDialog.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.guide.SettingGuideActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.util.SystemPropertiesReflect;

import unnamed.LauncherHandler;
import unnamed.LauncherCloseClickListener;
import unnamed.LauncherCancelClickListener;
import unnamed.LauncherDismissListener;
import unnamed.LauncherToastClickListener;
import unnamed.PopupDialog;

/**
 * 输入法的Launcher.
 *
 */
public class SogouIMELauncher extends Activity {

    /**
     * Created with the instance, and handles messages 1 and 2. onDestroy nulls it, so it must not
     * be used after that.
     */
    private Handler handler = new LauncherHandler(this);

    private Toast toast;

    private PopupDialog dialog = null;

    public static PopupDialog getDialog(SogouIMELauncher launcher) {
        return launcher.dialog;
    }

    public static Toast setToast(SogouIMELauncher launcher, Toast toast) {
        launcher.toast = toast;
        return toast;
    }

    public static void showDialog(SogouIMELauncher launcher) {
        launcher.showDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingManager.getInstance(getApplicationContext()).isMiuiRom()) {
            StatisticsData.getInstance(getApplicationContext()).launcherStartTimes++;
            if (SettingGuideActivity.instance != null) {
                SettingGuideActivity.instance.finish();
            }
            if (Environment.isInputMethodEnabled(getApplicationContext()) &&
                    Environment.checkDefault(getApplicationContext())) {
                if (shouldShowGuide()) {
                    // The guide is requested through the handler queue instead of being shown from
                    // inside onCreate.
                    Message lMessage = handler.obtainMessage();
                    lMessage.what = 1;
                    handler.sendMessage(lMessage);
                } else {
                    Intent i = new Intent(this, SogouIMEHomeActivity.class);
                    // CLEAR_TOP plus NEW_TASK starts the home activity in a task, clearing any
                    // activities above an existing copy.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    StatisticsData.getInstance(getApplicationContext()).launcherOpenHomeTimes++;
                    finish();
                }
            } else {
                Intent i = new Intent(this, SettingGuideActivity.class);
                i.putExtra("activity_name_key", "SogouIMELauncher");
                startActivity(i);
                finish();
            }
        } else {
            // Removing pending message 2 first keeps at most one delayed message queued.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendEmptyMessageDelayed(2, 5000L);
            showToast();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages are removed so that the delayed message 2 cannot reach a destroyed
        // activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        Environment.collectGarbage();
    }

    /**
     * Reuses the existing dialog if there is one, but sets the text and all listeners again on
     * every call.
     */
    private void showDialog() {
        int title = R.string.title_start_sogou;
        int message = R.string.msg_start_sogou_keyboard;
        int positiveText = R.string.hw_tip_window_button_text;
        if (dialog == null) {
            dialog = new PopupDialog(this);
        }
        dialog.setTitle(getString(title));
        dialog.setContent(getString(message));
        dialog.setPositiveText(getString(positiveText));
        dialog.showButtons();
        dialog.setupCloseButton();
        dialog.setOnCloseListener(new LauncherCloseClickListener(this));
        dialog.refreshLayout();
        dialog.setPositiveListener(new LauncherCancelClickListener(this));
        dialog.setOnDismissListener(new LauncherDismissListener(this));
        dialog.show();
    }

    /**
     * 判断是否需要提示选择默认输入法
     *
     * @return 判断结果
     */
    public boolean shouldShowGuide() {
        // Returns true when the stored preference is missing or differs from a string resource,
        // that is, whenever the two values do not match exactly.
        int key = R.string.pref_build_id;
        int value = 2131231986;
        Context mContext = SogouAppApplication.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String result = prefs.getString(getString(key), null);
        return ((result == null) || !result.equals(mContext.getString(value)));
    }

    /**
     * Any exception thrown by the platform's finish is swallowed, so callers never see one.
     */
    @Override
    public void finish() {
        try{
            super.finish();
        }catch(Exception e){

        }
    }

    /**
     * Reuses the toast if one exists, cancelling it first on SDK versions below 11. Its view gets
     * a click listener every time it is shown.
     */
    private void showToast() {
        if (toast != null) {
            if (SystemPropertiesReflect.getSdkVersion() < 11) {
                toast.cancel();
            }
            toast.setDuration(Toast.LENGTH_LONG);
        } else {
            toast = Toast.makeText(getApplicationContext(), 2131233662, Toast.LENGTH_LONG);
        }
        toast.getView().setOnClickListener(new LauncherToastClickListener(this));
        toast.show();
    }
}
