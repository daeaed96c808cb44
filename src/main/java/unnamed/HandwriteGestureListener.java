/*
 * Receives handwriting recognition and touch callbacks from the handwriting view and feeds them
 * into the ime. When a primary result arrives in a handwriting IME and the composing view is
 * inactive, both candidate callbacks first commit the selected hint word. They then pass the list
 * on if the keyboard is visible and no pending word or popup blocks it. The builder variant also
 * inserts association words, may add a fixed string entry and fills an empty emoji builder. The
 * touch callbacks hide tips and reposition the panel or data manager around a stroke.
 */
package unnamed;

import android.view.MotionEvent;

import com.sohu.handwriting.HandWriteView;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.util.List;

public class HandwriteGestureListener implements HandWriteListener {

	final SogouIME ime;

	public HandwriteGestureListener(SogouIME ime) {
		this.ime = ime;
	}

    @Override
	public boolean onCandidates(boolean isPrimary, List<CharSequence> candidateList) {
		boolean consumed = false;
		// Commits the word highlighted in the hint popup before new results replace it;
		// selectHWCandidate is skipped when there is no engine.
		if (isPrimary && IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType) && !SogouIME.composingView(ime).isActive()) {
			int index = SogouIME.getSettingsHolder(ime).getSelectedIndex();
			CharSequence hintText = SogouIME.mHintPopup(ime).getWord(index);
			if (SogouIME.engine(ime) != null)
				SogouIME.engine(ime).selectHWCandidate(hintText);
			SogouIME.commitCandidate(ime, index, hintText, true, false);
		}
		// Every condition must hold: a handwriting IME, a shown keyboard view, no pending cloud
		// word or commit text, and neither delays nor auxiliaryPopup showing. A null popup counts
		// as not showing.
		if ((IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType))
				&& SogouIME.keyboardView(ime).isShown()
				&& !SogouIME.pendingCloudWord(ime)
				&& !SogouIME.pendingCommitText(ime)
				&& (SogouIME.delays(ime) == null || !SogouIME.delays(ime).isShowing())
				&& (SogouIME.auxiliaryPopup(ime) == null || !SogouIME.auxiliaryPopup(ime).isShowing())) {

			if (candidateList == null || candidateList.size() == 0) {
				return false;
			}
			// Exceptions from onHandwritingUpdate are printed and swallowed, so consumed still
			// becomes true.
			try {
				if (candidateList != null) {
					ime.onHandwritingUpdate(candidateList);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean onCandidatesWithBuilder(boolean isPrimary,
			List<CharSequence> candidateList, StringBuilder sb) {

		// In tablet mode outside handwriting mode, the data manager must be showing. It is then
		// moved above the prediction view; otherwise the call returns false before anything is
		// committed.
		if (KeyboardSettings.isTabletMode(SogouIME.keyboardSettings(ime)) && !ime.isHandwritingMode()) {
			if (SogouIME.dataManager(ime) != null && SogouIME.dataManager(ime).isShowing()) {
				int[] curOnscreenXY = new int[2];
				SogouIME.predictionView(ime).getLocationOnScreen(curOnscreenXY);
				int[] locSubtype = new int[2];
				SogouIME.predictionView(ime).getLocationInWindow(locSubtype);
				// top is the prediction view's window y minus its screen y, plus clearCommitFlag.
				// For example, window y 0, screen y 800 and 20 give top -780 and height 780.
				int top = locSubtype[1] - curOnscreenXY[1]
						+ SogouIME.clearCommitFlag(ime);
				SogouIME.dataManager(ime).updatePosition(0, top,
						SogouIME.keyboardView(ime).getWidth(),
						curOnscreenXY[1] - SogouIME.clearCommitFlag(ime));
			} else {
				return false;
			}
		}

		if (isPrimary && IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType) && !SogouIME.composingView(ime).isActive()) {
			int index = SogouIME.getSettingsHolder(ime).getSelectedIndex();
			CharSequence hintText = SogouIME.mHintPopup(ime).getWord(index);
			if (SogouIME.engine(ime) != null)
				SogouIME.engine(ime).selectHWCandidate(hintText);
			SogouIME.commitCandidate(ime, index, hintText, true, false);
		}
		// Clipboard listening is switched off here; onTouchStart turns it on again for non-up
		// events outside handwriting mode.
		SogouIME.setClipboardListening(ime, false);
		if ((IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType))
				&& SogouIME.keyboardView(ime).isShown()
				&& !SogouIME.pendingCloudWord(ime)
				&& !SogouIME.pendingCommitText(ime)
				&& (SogouIME.delays(ime) == null || !SogouIME.delays(ime).isShowing())
				&& (SogouIME.auxiliaryPopup(ime) == null || !SogouIME.auxiliaryPopup(ime).isShowing())) {

			if (candidateList == null || candidateList.size() == 0) {
				return false;
			}

			// cnt keeps the size before any insertion, so the checks below test the original
			// count.
			int cnt = candidateList.size();
			String givenWord = candidateList.get(0).toString();

			SogouIME.primaryLabels(ime, "======HWGestureListener===============" + givenWord);

			int candsSize = 0;
			if (SogouIME.engine(ime) != null) {
				// Asks the engine for associations following the first candidate and points the
				// hint popup at the engine's word source at index 0. getWord(0) and getWord(1) are
				// then the top two associations.
				SogouIME.engine(ime).associate(givenWord, 0);
				SogouIME.mHintPopup(ime).setSource(SogouIME.floatCandController(ime));
				SogouIME.mHintPopup(ime).setSource(SogouIME.engine(ime).mWordSource);
				SogouIME.mHintPopup(ime).dirty = true;
				SogouIME.mHintPopup(ime).setCandidateIndex(0);
				candsSize = SogouIME.mHintPopup(ime).getCandidateCount();
			}
			SogouIME.primaryLabels(ime, "======HWGestureListener=======candsSize========" + candsSize);
			// append association words to the recognized character as extra candidates
			if (candsSize >= 1 && cnt >= 2) {
				candidateList.add(2, givenWord + SogouIME.mHintPopup(ime).getWord(0));
				StatisticsData.getInstance(ime.getApplicationContext()).hwAssociationFirstCount++;
			}
			// The second association needs at least three original candidates. For example, [A, B,
			// C] with associations [x, y] becomes [A, B, Ax, Ay, C].
			if (candsSize >= 2 && cnt >= 3) {
				candidateList.add(3,
						givenWord + SogouIME.mHintPopup(ime).getWord(1));
				StatisticsData.getInstance(ime.getApplicationContext()).hwAssociationSecondCount++;

			}

			// When gameMode, cloudFeatureEnabled and an enabled getKeyboardHolder all hold, the
			// fixed string goes at position 1, or is appended when the list has at most one item.
			if (candidateList != null
					&& SogouIME.gameMode
					&& SogouIME.cloudFeatureEnabled
					&& ime.getKeyboardHolder != null && ime.getKeyboardHolder.isEnabled()) {
				if (candidateList.size() == 0 || candidateList.size() == 1) {
					candidateList.add("0b1b5f4759c2711c748468e341192d0c");
				} else {
					candidateList.add(1, "0b1b5f4759c2711c748468e341192d0c");
				}
			}

			// The builder text is copied only into an empty emoji builder, so existing emoji text
			// is never overwritten.
			if (SogouIME.isEmojiMode
					&& SogouIME.getEmojiBuilder(ime) != null
					&& SogouIME.getEmojiBuilder(ime).length() == 0
					&& sb != null && sb.length() != 0) {
				SogouIME.getEmojiBuilder(ime).append(sb);
			}

			if (candidateList != null) {
				try {
					// Returns true once onHandwritingCommit was attempted, even if it threw; the
					// commit counter only rises when it did not throw.
					ime.onHandwritingCommit(candidateList);
					StatisticsData.getInstance(ime.getApplicationContext()).hwCandidateCommitCount++;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}

		}
		return false;
	}

	@Override
	public boolean onTouchEnd(HandWriteView v, MotionEvent event) {
		ime.hideHintBubble();
		ime.hideTooltipAbove();
		ime.cancelPendingTips();
		if (ime.isExtractViewShown()) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				SogouIME.setPanelEnabled(ime, false);
				int[] curOnscreenXY = new int[2];
				SogouIME.predictionView(ime).getLocationOnScreen(curOnscreenXY);
				if ((event.getY() + SogouIME.currentInputTag(ime)) < curOnscreenXY[1]) {
					SogouIME.setPanelEnabled(ime, true);
				}
			}
		}

		return true;
	}

	@Override
	public boolean onTouchStart(HandWriteView v, MotionEvent event) {

		if (!ime.isHandwritingMode()) {
			// On ACTION_UP, unless savedUiMode holds, tablet mode commits the selected hint word
			// when composing is inactive and refreshes candidates. The canvas is then cleared and
			// clipboard listening stopped.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (!SogouIME.savedUiMode(ime)) {
					if (KeyboardSettings.isTabletMode(SogouIME.keyboardSettings(ime))) {
						if (!SogouIME.composingView(ime).isActive()) {
							int index = SogouIME.getSettingsHolder(ime).getSelectedIndex();
							CharSequence hintText = SogouIME.mHintPopup(ime).getWord(index);
							if (SogouIME.engine(ime) != null)
								SogouIME.engine(ime).selectHWCandidate(hintText);
							SogouIME.commitCandidate(ime, index, hintText, true, false);
						}
						SogouIME.updateCandidateView(ime);
						if (SogouIME.candidateManager(ime) != null) {
							SogouIME.candidateManager(ime).updateCount++;
						}
					}

					v.clearCanvas();
					SogouIME.setClipboardListening(ime, false);
				}
			} else {
				// Other actions in tablet mode stretch the data manager from the prediction view's
				// window top through the prediction and keyboard heights, for example 800 + 60 +
				// 500 - 20 = 1340, then dismiss candidates.
				if (KeyboardSettings.isTabletMode(SogouIME.keyboardSettings(ime))
						&& !SogouIME.savedUiMode(ime)) {
					int[] curOnscreenXY = new int[2];
					SogouIME.predictionView(ime).getLocationOnScreen(curOnscreenXY);
					int[] locSubtype = new int[2];
					SogouIME.predictionView(ime).getLocationInWindow(locSubtype);
					SogouIME.dataManager(ime).updatePosition(0,
							locSubtype[1] - curOnscreenXY[1] + SogouIME.clearCommitFlag(ime),
							SogouIME.keyboardView(ime).getWidth(),
							curOnscreenXY[1]
									+ SogouIME.predictionView(ime).getHeight()
									+ SogouIME.keyboardView(ime).getHeight()
									- SogouIME.clearCommitFlag(ime));

					ime.dismissCandidates(false);
				}
				SogouIME.setClipboardListening(ime, true);
				// With the extract view shown, the dictionary manager and settings holder are
				// reset before the keyboard view refreshes.
				if (ime.isExtractViewShown()) {
					SogouIME.dictionaryManager(ime).reset();
					SogouIME.getSettingsHolder(ime).reset();
					SogouIME.keyboardView(ime).refresh();
				}
			}
		}
		return true;
	}
}
