/*
 * Commits a selected word candidate by one of three routes. When association mode is on without
 * isCandidateOnly, or no dictionary manager is active, the engine commits it: through the
 * super-mode route when the IME type is in super mode and sdkVersionCache holds, else through the
 * general route. Otherwise the active dictionary manager resolves the word and the IME commits the
 * result itself. Both engine routes skip a repeat of the index in selectedIndex, which starts as
 * Integer.MAX_VALUE, meaning none.
 */
package unnamed;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

public class WordCandidateHandler implements CandidateBuilder {

    final SogouIME ime;

    /**
     * Last index sent to the engine; the dictionary route also overwrites it but never checks it.
     */
    private int selectedIndex;
    private int savedIndex;
    private boolean locked;

    public WordCandidateHandler(SogouIME ime) {
        this.ime = ime;
        this.selectedIndex = Integer.MAX_VALUE;
        this.savedIndex = Integer.MAX_VALUE;
        this.locked = false;
    }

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

    // Handles the selection of a word candidate
    @Override
    public boolean onCandidateSelected(int whichList, CharSequence word, int touchX, int touchY, String rawInput) {
            // Becomes the return value: false from the engine routes except the determined-filter
            // case, which returns true directly, and true from the dictionary route.
            boolean bShou2TianzhiHandled = false;
            // Touches with non-negative coordinates record a commit key; onCandidateKeySelected
            // passes 0, 0 and so records too, with null input.
            if (touchX >= 0 && touchY >= 0) {
                this.ime.recordCommitKey(0, rawInput);
            }
            this.ime.hideHintBubble();
            this.ime.hideTooltipAbove();
            this.ime.cancelPendingTips();
            if (!SogouIME.mSpaceCount(this.ime)) {
                this.ime.commitText(SogouIME.mToast(this.ime));
            }
            if (SogouIME.getSettingsHolder(this.ime) != null) {
                SogouIME.getSettingsHolder(this.ime).setActive(false);
            }
            boolean handled = false;
            // Groups as (association mode and not isCandidateOnly) or no dictionary manager or an
            // inactive one; only an active dictionary manager outside that association case
            // reaches the dictionary route.
            if (SogouIME.isAssociationMode(this.ime) && !this.ime.isCandidateOnly || SogouIME.dictionaryManager(this.ime) == null || !SogouIME.dictionaryManager(this.ime).isActive()) {
                if (SogouIME.isAssociationMode(this.ime) && !this.ime.isCandidateOnly && SogouIME.associationPopup(this.ime) != null) {
                    SogouIME.associationPopup(this.ime).setmIsSingleFilterOn(false);
                }
                // Usage counters move only in super mode and only with a candidate manager: the
                // super counters when sdkVersionCache holds, the plain ones otherwise, each popup
                // variant while touchableRegion is showing.
                if (SogouIME.isAssociationMode(this.ime) || IMEInterface.isPinyinIME(SogouIME.keyboardSettings(this.ime).currentImeType)) {
                    if (IMEInterface.isSuperMode(SogouIME.keyboardSettings(this.ime).currentImeType)) {
                        if (SogouIME.sdkVersionCache(this.ime)) {
                            if (SogouIME.touchableRegion(this.ime) != null && SogouIME.touchableRegion(this.ime).isShowing()) {
                                if (SogouIME.candidateManager(this.ime) != null) {
                                    SogouIME.candidateManager(this.ime).superPopupChooseCount++;
                                }
                            } else if (SogouIME.candidateManager(this.ime) != null) {
                                SogouIME.candidateManager(this.ime).superChooseCount++;
                            }
                            // A repeat of the current index skips the engine call, but
                            // afterCandidateChosen still runs.
                            if (this.selectedIndex != whichList) {
                                this.selectedIndex = whichList;
                                if (!(SogouIME.candidates(this.ime) == null || SogouIME.candidates(this.ime).getCandidate(this.selectedIndex) == null)) {
                                    this.ime.logTrace(SogouIME.candidates(this.ime).getCandidate(this.selectedIndex).toString());
                                }
                                // The engine gets a 1-based index, e.g. whichList 0 sends 1;
                                // candidates are kept when it reports a nonzero commit count.
                                int commitN = SogouIME.engine(this.ime).handleInput(-253, 0, whichList + 1);
                                SogouIME.setInputPending(this.ime, false);
                                SogouIME.setKeepCandidates(this.ime, commitN != 0);
                                SogouIME.clearTabMetaState(this.ime);
                            }
                            SogouIME.afterCandidateChosen(this.ime);
                            // This route returns false here and skips the association highlight
                            // step at the end.
                            return handled;
                        } else if (SogouIME.touchableRegion(this.ime) != null && SogouIME.touchableRegion(this.ime).isShowing()) {
                            if (SogouIME.candidateManager(this.ime) != null) {
                                SogouIME.candidateManager(this.ime).popupChooseCount++;
                            }
                        } else if (SogouIME.candidateManager(this.ime) != null) {
                            SogouIME.candidateManager(this.ime).chooseCount++;
                        }
                    }
                }
                if (this.selectedIndex != whichList) {
                    this.selectedIndex = whichList;
                    // The committed and chosen input text is captured before the engine call so it
                    // can be compared after it.
                    StringBuilder previousInput = new StringBuilder();
                    SogouIME.engine(this.ime).getCommittedAndChoosenInputText(previousInput);
                    if (!(SogouIME.candidates(this.ime) == null || SogouIME.candidates(this.ime).getCandidate(this.selectedIndex) == null)) {
                        this.ime.logTrace(SogouIME.candidates(this.ime).getCandidate(this.selectedIndex).toString());
                    }
                    // The index is sent with 16777216 ORed in, e.g. whichList 2 becomes 16777218.
                    int commitN = SogouIME.engine(this.ime).handleInput(-255, 0, 16777216 | whichList);
                    // A zero count returns false early with selectedIndex already at the new
                    // index, so choosing it again does not reach the engine until reset.
                    if (commitN == 0) {
                        return handled;
                    } else {
                        SogouIME.setSelectionPending(this.ime, false);
                        SogouIME.setInputPending(this.ime, false);
                        SogouIME.setKeepCandidates(this.ime, commitN != 0);
                        SogouIME.clearTabMetaState(this.ime);
                        this.ime.updateHandwritingTrail();
                        // With more candidates left and a determined filter, the first composing
                        // entry is applied, super mode is refreshed and re-enabled, and true is
                        // returned, skipping the association highlight.
                        if (this.ime.hasMoreCandidates()
                                && SogouIME.engine(this.ime).getComposingInfo(IMEInterface.IME_INFO_FILTER_DETERMINED) > 0) {
                            this.ime.onKeyActionFeedback(0);
                            SogouIME.applyEntry(this.ime, 0, SogouIME.composingView(this.ime).getEntry(0));
                            SogouIME.floatCandManager(this.ime).reset();
                            if (SogouIME.composingView(this.ime) != null
                                    && SogouIME.composingView(this.ime).getCount() <= 0) {
                                this.ime.resetKeyTiming();
                            }
                            this.ime.dismissFloatCandCodeWindow();
                            this.ime.refreshSuperMode();
                            this.ime.enableSuperMode();
                            SogouIME.afterCandidateChosen(this.ime);
                            return true;
                        } else {
                            StringBuilder currentInput = new StringBuilder();
                            SogouIME.engine(this.ime).getCommittedAndChoosenInputText(currentInput);
                            // Changed input text rebuilds the candidates; with no change the sub
                            // panel is shown when no more candidates remain or the expand popup is
                            // showing, and otherwise the candidates are rebuilt too.
                            if (!currentInput.toString().equals(previousInput.toString())) {
                                this.ime.resetCandidates(true);
                            } else if (!this.ime.hasMoreCandidates() || (SogouIME.expandPopup(this.ime) != null && SogouIME.expandPopup(this.ime).isShowing())) {
                                SogouIME.candidateSubPanel(this.ime);
                            } else {
                                this.ime.resetCandidates(true);
                            }
                        }
                        SogouIME.setComposingChanged(this.ime, false);
                    }
                }
                SogouIME.afterCandidateChosen(this.ime);
                // The highlight is reapplied at its current value when more candidates remain, or
                // set to Integer.MAX_VALUE when none do.
                if (SogouIME.isAssociationMode(this.ime) && !this.ime.isCandidateOnly && SogouIME.associationPopup(this.ime) != null) {
                    if (this.ime.hasMoreCandidates()) {
                        SogouIME.fanlingxiContainer(this.ime).setHighlight(SogouIME.fanlingxiContainer(this.ime).getHighlight());
                    } else {
                        SogouIME.fanlingxiContainer(this.ime).setHighlight(Integer.MAX_VALUE);
                    }
                }
                bShou2TianzhiHandled = handled;
            } else {
                // The repeat check is not applied here, so every selection is resolved and
                // committed.
                SogouIME.dictionaryManager(this.ime).prepare();
                this.selectedIndex = whichList;
                CharSequence result = SogouIME.dictionaryManager(this.ime).resolveCandidate(whichList, word);
                // A non-null result is committed with flag 128; a null result commits the original
                // word with flag 0 and clears composing state.
                if (result != null) {
                    SogouIME.commitSequence(this.ime, result, SogouIME.portraitKeyboardHeight(this.ime), 128);
                    // Composing state is kept only when imeVersion holds and the result is exactly
                    // "@"; e.g. "@a", or "@" without imeVersion, clears it.
                    if (!SogouIME.imeVersion(this.ime) || result.length() != 1 || result.charAt(0) != '@') {
                        SogouIME.composingView(this.ime).clear();
                        SogouIME.setInputPending(this.ime, false);
                        SogouIME.setKeepCandidates(this.ime, false);
                        SogouIME.clearComposing(this.ime);
                    }
                    StatisticsData.getInstance(this.ime.getApplicationContext()).dictionaryCandidateCommitCount++;
                    if (SogouIME.isCloudEnabled(this.ime)) {
                        List<TrackedCandidateWord> items = (List<TrackedCandidateWord>) SogouIME.cloudCandidateMap(this.ime).get(SogouIME.sEnabledFlag(this.ime));
                        if (items != null) {
                            for (int i = 0; i < items.size(); i++) {
                                TrackedCandidateWord item = items.get(i);
                                // The time is read again for each item.
                                long showTime = System.currentTimeMillis();
                                // An item is marked chosen only when both its text equals the
                                // result and its position equals whichList; any other item is
                                // marked shown.
                                if (result.equals(item.getText()) && whichList == i) {
                                    item.markChosen(showTime);
                                } else {
                                    item.markShown(showTime);
                                }
                                // Each dirty item calls showPopup(true) and clears its flag, so
                                // the call can happen once per dirty item.
                                if (item.isDirty()) {
                                    SogouIME.showPopup(this.ime, true);
                                    item.setDirty(false);
                                }
                            }
                        }
                    }
                } else {
                    SogouIME.commitSequence(this.ime, word, SogouIME.portraitKeyboardHeight(this.ime), 0);
                    SogouIME.composingView(this.ime).clear();
                    SogouIME.setInputPending(this.ime, false);
                    SogouIME.setKeepCandidates(this.ime, false);
                    SogouIME.clearComposing(this.ime);
                }
                bShou2TianzhiHandled = true;
            }
            return bShou2TianzhiHandled;
    }

    @Override
    public boolean onCandidatePressed(int whichList, CharSequence word) {
        return false;
    }

    @Override
    public boolean onCandidateKeySelected(int whichList, CharSequence word) {
        // Key selections reach onCandidateSelected only when no dictionary manager is active and
        // the keyboard config is enabled; any other case returns false.
        if (SogouIME.dictionaryManager(this.ime) == null || !SogouIME.dictionaryManager(this.ime).isActive()) {
            if (KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(this.ime))) {
                return onCandidateSelected(whichList, word, 0, 0, null);
            }
        }
        return false;
    }

    @Override
    public boolean onCandidateAction(int index, CharSequence text, int x, int y, int flag, String input) {
        return false;
    }
}
