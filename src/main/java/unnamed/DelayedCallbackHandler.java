/*
 * Posts a deferred highlight for a CandidateView: schedule first cancels the view's long-press
 * helper, then posts this runnable, and run applies the pending index through setHighlightIndex.
 * cancel removes the post and reports whether one was scheduled.
 */
package unnamed;

import android.os.Handler;

class DelayedCallbackHandler extends Handler implements Runnable {
    final CandidateView owner;
    private boolean scheduled = false;
    private int pendingValue;

    public DelayedCallbackHandler(CandidateView candidateView) {
        owner = candidateView;
    }

    public void schedule(long delay, int value) {
        owner.longPressHelper.cancel();

        postDelayed(this, delay);
        scheduled = true;
        pendingValue = value;
    }

    public boolean cancel() {
        if(scheduled) {
            scheduled = false;
            removeCallbacks(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void run() {
        final int value = pendingValue;
        // A negative value only ends the scheduled state.
        if(value >= 0) {
            owner.setHighlightIndex(value);
        }
        scheduled = false;
    }
}
