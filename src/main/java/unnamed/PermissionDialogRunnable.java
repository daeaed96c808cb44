package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class PermissionDialogRunnable implements Runnable {

    /**
     * The candidate view.
     */
    final SmartSearchCandidateView view;

    /**
     * Constructor.
     *
     * @param view The candidate view.
     */
    PermissionDialogRunnable(final SmartSearchCandidateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted on the view's handler 500 ms after a rank 10 tap. The stored view is never read.
        SogouIME.instance.showPermissionDialog();
    }

}
