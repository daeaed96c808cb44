/*
 * Posts itself on its looper after the owner's long-press delay; if not cancelled first, it marks
 * the toolbar long-pressed and vibrates.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * 长按处理
 */
class LongPressHandler extends Handler implements Runnable {
    final GameToolbarView owner;
    
    LongPressHandler(GameToolbarView toolbar) {
        this.owner = toolbar;
    }

    public void postLongPress() {
        postAtTime(this, SystemClock.uptimeMillis() + owner.longPressDelay);
    }

    public boolean cancelLongPress() {
        removeCallbacks(this);
        return true;
    }

    @Override
    public void run() {
        // The guard means a second run in the same gesture neither vibrates again.
        if (!owner.longPressed) {
            owner.longPressed = true;
            EnabledSwitch.of(owner.context).vibrate(GameToolbarView.VIBRATE_PATTERN);
        }
    }
}
