/*
 * Routes a settings launch. When SettingManager's ROM check passes and this input method is
 * enabled and the default, it either posts message 1 for the handler to show a guide dialog or
 * opens the settings activity. When the input method is not enabled or not the default, it opens
 * the setting guide. On a failed ROM check it queues message 2 for five seconds later and shows a
 * toast. Static accessors give the handler and listener classes the private dialog and showDialog.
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
import com.sohu.util.SystemPropertiesReflect;

import unnamed.SettingsLauncherHandler;
import unnamed.SettingsLauncherCloseClickListener;
import unnamed.SettingsLauncherToastClickListener;
import unnamed.PopupDialog;

/**
 * 输入法设置启动类
 *
 */
 public class SogouIMESettingsLauncher extends Activity {

    private Handler handler = new SettingsLauncherHandler(this);

    private Toast toast;

    private PopupDialog dialog = null;

    public static PopupDialog getDialog(SogouIMESettingsLauncher launcher) {
        return launcher.dialog;
    }

    /**
     * Lets the handler or listener classes replace or clear the dialog; it returns the value it
     * stored.
     */
    public static PopupDialog setDialog(SogouIMESettingsLauncher launcher, PopupDialog dialog) {
        launcher.dialog = dialog;
        return dialog;
    }

    public static void showDialog(SogouIMESettingsLauncher launcher) {
        launcher.showDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SettingManager.getInstance(getApplicationContext()).isMiuiRom()) {
            if (Environment.isInputMethodEnabled(getApplicationContext()) &&
                    Environment.checkDefault(getApplicationContext())) {
                // The guide is requested through the handler queue instead of being shown from
                // inside onCreate.
                if (shouldShowGuide()) {
                    Message lMessage = handler.obtainMessage();
                    lMessage.what = 1;
                    handler.sendMessage(lMessage);
                } else {
                    Intent i = new Intent(this, SogouIMESettings.class);
                    startActivity(i);
                    finish();
                }
            } else {
                Intent i = new Intent(this, SettingGuideActivity.class);
                i.putExtra("activity_name_key", "SogouIMESettingsLauncher");
                startActivity(i);
                finish();
            }
        } else {
            // Clears any pending message 2 so that only one delayed message is ever queued.
            if (handler.hasMessages(2)) {
                handler.removeMessages(2);
            }
            handler.sendEmptyMessageDelayed(2, 5000L);
            showToast();
        }
    }

    private void showDialog() {
        int title = R.string.title_start_sogou;
        int message = R.string.msg_start_sogou_keyboard;
        int positiveText = R.string.hw_tip_window_button_text;
        // The dialog is reused across calls. The close button and the positive button share one
        // listener type.
        if (dialog == null) {
            dialog = new PopupDialog(this);
        }
        dialog.setTitle(getString(title));
        dialog.setContent(getString(message));
        dialog.setPositiveText(getString(positiveText));
        dialog.showButtons();
        dialog.setupCloseButton();
        dialog.setOnCloseListener(new SettingsLauncherCloseClickListener(this));
        dialog.refreshLayout();
        dialog.setPositiveListener(new SettingsLauncherCloseClickListener(this));
        dialog.show();
    }

    /**
    * 判断是否需要提示选择默认输入法
    *
    * @return 判断结果
    */
    public boolean shouldShowGuide() {
        // True when the stored preference is absent or does not equal the string resource.
        int key = R.string.pref_build_id;
        int value = 2131231986;
        Context mContext = SogouAppApplication.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        String result = prefs.getString(getString(key), null);
        return ((result == null) || !result.equals(mContext.getString(value)));
    }

    @Override
    protected void onDestroy() {
         // The dialog reference is cleared even when it was not showing. Queued messages are
         // removed so nothing runs against a destroyed activity.
         if (dialog != null && dialog.isShowing()) {
             dialog.dismiss();
         }
         dialog = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
        Environment.collectGarbage();
    }

    /**
     * Reuses the existing toast, cancelling it first on SDK versions below 11, or creates a long
     * toast. Clicks on its view go to SettingsLauncherToastClickListener.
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
        toast.getView().setOnClickListener(new SettingsLauncherToastClickListener(this));
        toast.show();
    }
}
