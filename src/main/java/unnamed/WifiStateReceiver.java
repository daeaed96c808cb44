/*
 * Receiver for Wi-Fi state changes that schedules the IME's background tasks when the broadcast's
 * network info reports CONNECTED.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class WifiStateReceiver extends BroadcastReceiver {

    final SogouIME ime;

    public WifiStateReceiver(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SogouIME.instance != null) {
            SogouIME.log(this.ime, "mWifiStateChangedReceiver!");
            try {
                // A missing "networkInfo" extra makes the cast value null, and getState then
                // throws the NullPointerException caught below.
                if (((NetworkInfo) intent
                        .getParcelableExtra("networkInfo"))
                        .getState()
                        .equals(NetworkInfo.State.CONNECTED)) {
                    this.ime.scheduleBackgroundTasks(context);
                }
            }
            catch (SecurityException e) {
                SogouIME.log(this.ime, "In some devices, requires android.permission.BROADCAST_STICKY");
            }
            catch (NullPointerException e2) {
                SogouIME.log(this.ime, "NullPointerException");
            }
            catch (RuntimeException e3) {
                e3.printStackTrace();
            }
            catch (NoSuchMethodError ignored) {}
        }
    }
}
