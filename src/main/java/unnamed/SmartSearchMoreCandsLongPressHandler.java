/*
 * Receives the delayed message with what 1 that the candidate view posts on touch down; if the
 * message is not removed first, it marks the view as long-pressed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class SmartSearchMoreCandsLongPressHandler extends Handler {
    final SmartSearchMoreCandsView candidateView;

    SmartSearchMoreCandsLongPressHandler(SmartSearchMoreCandsView candidateView) {
        this.candidateView = candidateView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            candidateView.longPressed = true;
        }
    }
}
