/*
 * Handles load results on the thread whose Looper created this handler. A message with what 1101
 * stores its RequestInfo as the owner's request, then either applies the cached candidates (arg1
 * 35 with a non-empty cache) or moves the owner to state 1 or 20.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class ThemeLoadHandler extends Handler {
    final CategoryPanel owner;

    ThemeLoadHandler(CategoryPanel owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no listener set on the owner, the message is ignored entirely, including the
        // request update.
        if (owner.listener == null) {
            return;
        }
        if (msg.what != 1101) {
            return;
        }
        RequestInfo shareData = (RequestInfo) msg.obj;
        owner.request = shareData;
        if (msg.arg1 == 35) {
            CacheData cache = CacheDataManager.getInstance(owner.context.getApplicationContext()).getCacheData();
            if (cache != null && cache.candidates != null && cache.candidates.length > 0) {
                owner.applyCacheData(cache);
            } else {
                owner.handleState(1);
            }
        } else {
            owner.handleState(20);
        }
    }
}
