package com.sohu.inputmethod.settings.internet.notify;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Takes the keyboard's net-notify broadcasts (show the notice's dialog, send its intent, the toolbar
 * entry tapped). The notices themselves come from a notify service the first commit doesn't hold,
 * so there is never one to show: each broadcast is only logged.
 */
public class NetNotifyReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("NetNotifyReceiver", "no net notice for " + intent.getAction());
	}
}
