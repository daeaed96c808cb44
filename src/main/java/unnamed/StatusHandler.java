/*
 * Handles status service messages. Message 101 only drops queued 101 messages. Message 102 drops
 * queued 102 messages and re-registers the screen-on receiver for ACTION_SCREEN_ON.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.status.SogouStatusService;

public class StatusHandler extends Handler {

    final SogouStatusService service;

    public StatusHandler(SogouStatusService service) {
        this.service = service;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                removeMessages(101);
                break;
            case 102:
                removeMessages(102);
                // Unregistering first keeps the receiver from being registered twice; an exception
                // when it was not yet registered is ignored.
                try {
                    service. unregisterReceiver(SogouStatusService.getScreenOnReceiver(service));
                } catch (Exception e) {
                }
                service.registerReceiver(SogouStatusService.getScreenOnReceiver(service), new IntentFilter(Intent.ACTION_SCREEN_ON));
                break;
        }
    }
}
