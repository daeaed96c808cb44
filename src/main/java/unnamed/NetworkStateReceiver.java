/*
 * Receiver that passes every broadcast it gets to the IME's network-state handler, without
 * checking the intent or whether an IME instance exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class NetworkStateReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public NetworkStateReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ime.onNetworkStateChanged();
    }
}
