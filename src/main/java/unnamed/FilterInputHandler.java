/*
 * Sits in front of a delegate CandidateBuilder: a selection records the first character of
 * non-empty text through recordCommitKey, unless the delegate is a WordCandidateHandler, and then
 * forwards. The other callbacks only forward, and without a delegate each returns false.
 */
package unnamed;

import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class FilterInputHandler implements CandidateBuilder {

    final SogouIME ime;

    private CandidateBuilder delegate;
    private boolean commitEnabled;

    public FilterInputHandler(SogouIME ime) {
        this.ime = ime;
        delegate = null;
        commitEnabled = true;
    }

    public void setDelegate(CandidateBuilder candidates) {
        this.delegate = candidates;
        // WordCandidateHandler calls recordCommitKey itself with 0 on its selections, so recording
        // here is turned off for that delegate; null or any other type turns it back on.
        if (candidates != null && candidates instanceof WordCandidateHandler) {
            commitEnabled = false;
        } else {
            commitEnabled = true;
        }
    }


    // Records the first character of the chosen text before passing it on to the delegate
    @Override
    public boolean onCandidateSelected(int index, CharSequence text, int x, int y, String input) {
        if (!TextUtils.isEmpty(text) && this.commitEnabled) {
            this.ime.recordCommitKey(text.charAt(0), input);
        }
        return this.delegate != null && this.delegate.onCandidateSelected(index, text, x, y, input);
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return this.delegate != null && this.delegate.onCandidatePressed(index, text);
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return this.delegate != null && this.delegate.onCandidateKeySelected(index, text);
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }

}
