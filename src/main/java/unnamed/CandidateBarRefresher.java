/*
 * Runnable that, once the IME's candidate bar exists, starts a 1000 ms scroll on it using the
 * bar's full content width as the distance.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateBarRefresher implements Runnable {

    final SogouIME ime;

    public CandidateBarRefresher(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void run() {
        if (SogouIME.candidateBar(ime) != null) {
            int width = SogouIME.candidateBar(ime).getContentWidth();
            SogouIME.candidateBar(ime).startScroll(0, 0, 0, width, 1000);
        }
    }
}
