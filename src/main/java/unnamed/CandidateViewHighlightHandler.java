/*
 * Handles messages for a CandidateView: code 10000 clears its highlight, while code -1 resets
 * pressedIndex and highlightState to -1 and redraws, but only if the view is active; other codes
 * do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CandidateViewHighlightHandler extends Handler {
    final CandidateView owner;

    CandidateViewHighlightHandler(CandidateView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 10000:
            owner.clearHighlight();
            return;

        case -1:
            if(owner.active) {
                owner.pressedIndex = -1;
                owner.highlightState = -1;
                owner.invalidateCandidates();
            }
            return;
        }
    }
}
