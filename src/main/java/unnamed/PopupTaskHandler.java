/*
 * Runs one deferred popup operation at a time by posting itself as a Runnable. schedule records
 * the mode and, except for HIDE, a copy of the two offsets, then posts. run shows, moves or
 * dismisses the popup and clears the pending flag. The offsets are added to the anchor's
 * window-to-screen correction from ImagePreviewPopup.
 */
package unnamed;

import android.os.Handler;
import android.view.Gravity;

class PopupTaskHandler extends Handler implements Runnable {

    final ImagePreviewPopup popup;
    private int mode;
    private int[] offset = new int[2];
    private boolean pending = false;

    PopupTaskHandler(ImagePreviewPopup p) {
        popup = p;
    }

    /**
     * deltas needs two elements unless operate is HIDE, where it may be null; an earlier post is
     * not removed here, so callers cancel first, as showForDuration does.
     */
    public void schedule (long delay, int operate, int[] deltas) {
        mode = operate;
        if (PopupTaskHandler.HIDE != operate) {
            offset[0] = deltas[0];
            offset[1] = deltas[1];
        }

        postDelayed(this, delay);
        pending = true;
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * Cancel the task if it has not been executed yet
     *
     * @return True if the scheduled task was canceled
     */
    public boolean cancel() {
        if (pending) {
            pending = false;
            removeCallbacks(this);
            return true;
        }
        return false;
    }

    @Override
    public void run() {
        switch (mode) {
            case PopupTaskHandler.SHOW:
                // SHOW is skipped when the anchor has no live window token.
                if (popup.anchorView != null && popup.anchorView.getWindowToken() != null
                        && popup.anchorView.getWindowToken().isBinderAlive()) {
                    popup.showAtLocation(popup.anchorView,
                            Gravity.TOP | Gravity.LEFT,
                            offset[0] + popup.getOffsetX(), offset[1] + popup.getOffsetY());
                }
                break;

            case PopupTaskHandler.UPDATE:
                popup.update(offset[0] + popup.getOffsetX(), offset[1] + popup.getOffsetY());
                break;

            case PopupTaskHandler.HIDE:
                popup.dismiss();
                break;

            default:
                break;
        }

        // Cleared after every mode, including unknown ones, so isPending turns false once the task
        // has run.
        pending = false;
    }

    final static int SHOW = 1;
    public final static int HIDE = 2;
    final static int UPDATE = 3;

}
