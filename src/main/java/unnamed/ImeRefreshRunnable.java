/*
 * Runnable that calls refreshCandidateIndex on the IME given at construction each time it runs.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ImeRefreshRunnable implements Runnable {

    final SogouIME ime;

    public ImeRefreshRunnable(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        ime.refreshCandidateIndex();
    }
}
