/*
 * Stores the broadcast's extra_is_night_mode flag, false when absent, in the ime class's static
 * nightMode field. When the ime has a handler, it then posts message 167 so the change is handled
 * there.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class NightModeReceiver extends BroadcastReceiver {

	final SogouIME ime;

	public NightModeReceiver(SogouIME ime){
		this.ime = ime;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SogouIME.nightMode = intent.getBooleanExtra("extra_is_night_mode", false);
	    if(SogouIME.getHandler(ime) != null)
	      SogouIME.getHandler(ime).sendEmptyMessage(167);
	  }
}
