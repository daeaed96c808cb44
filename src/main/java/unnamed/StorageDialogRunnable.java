package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class StorageDialogRunnable implements Runnable {

    /**
     * The candidate view.
     */
    final SmartSearchCandidateView view;

    /**
     * Constructor.
     *
     * @param view The candidate view.
     */
    StorageDialogRunnable(final SmartSearchCandidateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted 500 ms after a rank 11 tap while suspended. The stored view is never read.
        SogouIME.instance.showStorageDialog();
    }

}
