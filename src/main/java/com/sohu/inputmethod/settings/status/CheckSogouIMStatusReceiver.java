package com.sohu.inputmethod.settings.status;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

/**
 * Target of the status-check alarm that SettingManager.cancelStatusCheck cancels. On the check
 * action it refreshes the app's paths and flags; the code schedules no such check itself.
 */
public class CheckSogouIMStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "excute.check.sogou.status.action".equals(intent.getAction())) {
            Environment.getInstance(context);
        }
    }
}
