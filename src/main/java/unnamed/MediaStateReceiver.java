/*
 * Broadcast receiver that reacts to media eject, mount or unmount by posting message 5 to the
 * DictManager's handler after 2000 ms, which starts a DictLoadThread to rescan dictionaries.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MediaStateReceiver extends BroadcastReceiver {

    final DictManager owner;

    MediaStateReceiver(DictManager dictManager) {
        super();
        owner = dictManager;
    }

    /*
     * 当媒体装载、卸载的时候，对词库目录进行重新扫描
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context,
     * android.content.Intent)
     */
    public void onReceive(Context aContext, Intent aIntent) {
        // Other actions are ignored. Each matching broadcast queues its own delayed message, so an
        // eject followed by an unmount starts two rescans.
        String action = aIntent.getAction();
        if (action.equals(Intent.ACTION_MEDIA_EJECT))
        {
            owner.handler.sendEmptyMessageDelayed(5, 2000);
        } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
        {
            owner.handler.sendEmptyMessageDelayed(5, 2000);
        } else if (action.equals(Intent.ACTION_MEDIA_UNMOUNTED)) {
            owner.handler.sendEmptyMessageDelayed(5, 2000);
        }
    }
}
