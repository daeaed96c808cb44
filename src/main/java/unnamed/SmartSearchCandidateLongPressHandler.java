/*
 * Marks a long press on the given SmartSearchCandidateView. The view queues message 1 with a 500
 * ms delay on touch down and removes it on touch up.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SmartSearchCandidateLongPressHandler extends Handler {

    /**
     * The candidate view.
     */
    final SmartSearchCandidateView view;

    /**
     * Constructor.
     *
     * @param view The candidate view.
     */
    SmartSearchCandidateLongPressHandler(final SmartSearchCandidateView view) {
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Only message 1 is handled; any other code is ignored.
        if (msg.what == 1) {
            view.longPressed = true;
        }
    }

}
