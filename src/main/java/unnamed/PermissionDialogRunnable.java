package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class PermissionDialogRunnable implements Runnable {

    /**
     * The candidate view.
     */
    final CandidateView2 view;

    /**
     * Constructor.
     *
     * @param view The candidate view.
     */
    PermissionDialogRunnable(final CandidateView2 view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted on the view's handler 500 ms after a rank 10 tap. The stored view is never read.
        SogouIME.instance.showPermissionDialog();
    }

}
