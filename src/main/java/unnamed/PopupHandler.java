/*
 * Runs one deferred action for its CandidatePopup: schedule stores the action, a copy of the
 * position and the size, then posts itself, and run shows, dismisses or moves the popup before
 * clearing pending. Only one action is tracked, so callers cancel before scheduling. While the IME
 * is busy the popup is placed against the active input view, with y shifted up by the screen
 * height, and nothing is shown if there is no IME instance.
 */
package unnamed;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class PopupHandler extends Handler implements Runnable {
    //global
    public static final int ACTION_SHOW = 1;
    public static final int ACTION_HIDE = 2;
    public static final int ACTION_REQUEST_LAYOUT = 3;

    // instance
    final CandidatePopup popup;
    private boolean pending = false;
    private int action, width, height;
    /**
     * Copied on schedule so callers may reuse their array.
     */
    private int[] position = new int[2];

    @Override
    public void run() {
        switch(action) {
            case ACTION_SHOW:  //is invoked by showAt
                if (SogouIME.isBusy) {
                    if (SogouIME.getSogouIME() != null) {
                        View inputView = SogouIME.getSogouIME().getActiveInputView();
                        // Showing needs a live window token on the view, since showing against a
                        // window that is gone would fail; otherwise run only clears pending.
                        if (inputView != null && inputView.getWindowToken() != null && inputView.getWindowToken().isBinderAlive()) {
                            int screenHeight = SogouAppApplication.mAppContxet.getResources().getDisplayMetrics().heightPixels;
                            // Example: y 1800 on a 2400-pixel-high screen becomes -600.
                            popup.showAtLocation(inputView, Gravity.TOP | Gravity.LEFT, position[0] + popup.getAnchorOffsetX(),
                                    position[1] - screenHeight);
                        }
                    } else {
                        break;
                    }
                } else if (popup.anchorView != null && popup.anchorView.getWindowToken() != null && popup.anchorView.getWindowToken().isBinderAlive()) {
                    popup.showAtLocation(popup.anchorView, Gravity.TOP | Gravity.LEFT, position[0] + popup.getAnchorOffsetX(),
                            position[1] + popup.getAnchorOffsetY());
                }
                break;

            case ACTION_HIDE:
                popup.dismiss();
                break;

            case ACTION_REQUEST_LAYOUT: //is invoked by updatePosition
                if (SogouIME.isBusy) {
                    int screenHeight = SogouAppApplication.mAppContxet.getResources().getDisplayMetrics().heightPixels;
                    popup.update(position[0] + popup.getAnchorOffsetX(), position[1] - screenHeight, width, height);
                } else {
                    popup.update(position[0] + popup.getAnchorOffsetX(), position[1] + popup.getAnchorOffsetY(), width, height);
                }
                break;
        }
        pending = false;
    }
    
    PopupHandler(CandidatePopup popup) {
        super();
        this.popup = popup;
    }
    
    /**
     * Hide skips the position, so it may be null there; show and hide pass -1 for width and
     * height.
     */
    public void schedule(long delay, int action, int[] position, int width, int height) {
        this.action = action;
        if(ACTION_HIDE != action) {
            this.position[0] = position[0];
            this.position[1] = position[1];
        }
        this.width = width;
        this.height = height;

        postDelayed(this, delay);
        pending = true;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean cancel() {
        if(pending) {
            pending = false;
            removeCallbacks(this);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the last scheduled action after run or cancel; hideDelayed reads it after cancelling.
     */
    public int getAction() {
        return action;
    }

}
