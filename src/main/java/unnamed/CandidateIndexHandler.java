/*
 * Reacts to a candidate selection by setting mCandidatesPending on the IME on every call, and
 * passing the index to autoCorrectEnabled and highlightCandidate only when it differs from the
 * last index seen; reset() forgets that index so the next selection acts again.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateIndexHandler implements CandidateBuilder {

    final SogouIME ime;
    /**
     * Integer.MAX_VALUE means no index is remembered yet, e.g. selecting 4 twice in a row makes
     * the two calls only the first time.
     */
    private int selectedIndex = Integer.MAX_VALUE;

    // Selects the candidate at the given index once
    @Override
    public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input) {
        this.ime.mCandidatesPending = true;
        if (this.selectedIndex != index) {
            this.selectedIndex = index;
            SogouIME.autoCorrectEnabled(this.ime, index);
            SogouIME.highlightCandidate(this.ime, index);
        }
        return false;
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return false;
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return onCandidateSelected(index, text, 0, 0, null);
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }

    public CandidateIndexHandler(SogouIME ime) {
        this.ime = ime;
        this.selectedIndex = Integer.MAX_VALUE;
    }

    public void reset() {
        this.selectedIndex = Integer.MAX_VALUE;
    }
}
