/*
 * Receiver that, while an IME instance exists, logs the broadcast and runs the IME's daily-update
 * check; the intent's contents are not read.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class RingerModeReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public RingerModeReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(ime, "onReceive updateRingerMode");
            SogouIME.checkDailyUpdate(ime);
        }
    }
}
