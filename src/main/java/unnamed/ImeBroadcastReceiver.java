package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ImeBroadcastReceiver extends BroadcastReceiver {
    final SogouIME ime;

    public ImeBroadcastReceiver(SogouIME ime) {
this.ime = ime;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast goes to restartIfNeeded; the held ime is not used here.
        SogouIME.restartIfNeeded(context, intent);
    }
}
