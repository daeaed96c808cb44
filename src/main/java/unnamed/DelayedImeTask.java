/*
 * Runnable posted with a delay by the candidate view; when it runs, it asks the current IME
 * instance to show its storage dialog.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class DelayedImeTask implements Runnable {
    final SmartSearchMoreCandsView candidateView;

    DelayedImeTask(SmartSearchMoreCandsView candidateView) {
        this.candidateView = candidateView;
    }

    @Override
    public void run() {
        SogouIME.instance.showStorageDialog();
    }
}
