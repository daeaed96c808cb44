/*
 * Item selection listener that forwards the selected position, unchanged, to the IME's candidate
 * callback, and drops it when none is set.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Forwards item selection to the candidate callback.
 */
public class ImeCandidateListener implements OnItemSelectedListener {

    final SogouIME ime;

    public ImeCandidateListener(SogouIME ime) {
        this.ime = ime;
    }

    @Override
    public void onItemSelected(int position) {
        if (SogouIME.candidateCallback(ime) != null) {
            SogouIME.candidateCallback(ime).onItemSelected(position);
        }
    }
}
