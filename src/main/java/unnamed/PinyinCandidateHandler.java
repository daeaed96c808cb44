/*
 * Commits a selected pinyin candidate through the engine and ignores a repeat of the last index it
 * sent. One of two engine paths is taken: the first when the keyboard's imeType is a pinyin IME
 * and sdkVersionCache holds, the second otherwise. reset, hasSelection and toggleLock manage the
 * remembered index, which starts as Integer.MAX_VALUE, meaning none.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class PinyinCandidateHandler implements CandidateBuilder {

    // Handles the selection of a pinyin candidate
    @Override
    public boolean onCandidateSelected(int whichList, CharSequence word, int touchX, int touchY, String rawInput) {
        this.ime.recordCommitKey(0, rawInput);
        boolean handled = false;
        if (IMEInterface.isPinyinIME(SogouIME.keyboardSettings(this.ime).imeType) && SogouIME.sdkVersionCache(this.ime)) {
            // The engine gets a 1-based index, e.g. whichList 0 sends 1, and candidates are kept
            // when it reports a nonzero commit count.
            if (this.selectedIndex != whichList) {
                this.selectedIndex = whichList;
                int commitN = SogouIME.engine(this.ime).handleInput(-253, 0, whichList + 1);
                SogouIME.setInputPending(this.ime, false);
                SogouIME.setKeepCandidates(this.ime, commitN != 0);
                SogouIME.clearTabMetaState(this.ime);
            }
           // Runs even for a repeated index that skipped the engine call.
           SogouIME.afterCandidateChosen(this.ime);
        } else {
            if (this.selectedIndex != whichList) {
                this.selectedIndex = whichList;
                // The composing text is saved before the engine call so the two can be compared
                // after it.
                String previousTopWord = SogouIME.composingView(this.ime).getComposingText().toString();
                // The index is sent with 16777216 ORed in, e.g. whichList 3 becomes 16777219.
                int commitN = SogouIME.engine(this.ime).handleInput(-255, 0, 16777216 | whichList);
                // A zero count returns early without afterCandidateChosen, and selectedIndex
                // already holds the new index, so choosing it again does not reach the engine
                // until reset.
                if (commitN == 0) {
                    return handled;
                }
                SogouIME.setSelectionPending(this.ime, false);
                SogouIME.setInputPending(this.ime, false);
                SogouIME.setKeepCandidates(this.ime, commitN != 0);
                SogouIME.clearTabMetaState(this.ime);
                // A change in composing text dismisses dialogs; unchanged text shows the sub panel
                // instead.
                if (!SogouIME.composingView(this.ime).getComposingText().toString()
                        .equals(previousTopWord)) {
                    SogouIME.dismissDialogs(this.ime);
                } else {
                    SogouIME.candidateSubPanel(this.ime);
                }
            }
           SogouIME.afterCandidateChosen(this.ime);
        }
        // handled is never set to true, so every path returns false.
        return handled;
    }

    @Override
    public boolean onCandidatePressed(int index, CharSequence text) {
        return false;
    }

    @Override
    public boolean onCandidateKeySelected(int index, CharSequence text) {
        return false;
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }

    final SogouIME ime;

    private int selectedIndex;
    private int savedIndex;
    private boolean locked;


    public void reset() {
        this.selectedIndex = Integer.MAX_VALUE;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public boolean hasSelection() {
        return selectedIndex != Integer.MAX_VALUE;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Locking copies selectedIndex into savedIndex and unlocking writes it back, e.g. lock at 2,
     * select 5, unlock gives 2 again.
     */
    public void toggleLock() {
        locked = !locked;
        if (locked) {
            savedIndex = selectedIndex;
        } else {
            selectedIndex = savedIndex;
        }
    }

    public PinyinCandidateHandler(SogouIME ime) {
        this.ime = ime;
        this.selectedIndex = Integer.MAX_VALUE;
        this.savedIndex = Integer.MAX_VALUE;
        this.locked = false;
    }
}
