/*
 * Routes candidate-bar events into the shared SogouIME, reading its state through static accessors
 * on each call rather than keeping copies. A selection first notifies the IME and counts commits
 * made while composing. It then branches on the candidate state's type: for any type but 6 with
 * flagCapE clear, it either applies the grid location or reschedules handler messages, and stops
 * there. The type-specific refresh, explore switch or text commit below is reached only when
 * flagCapE is set or the type is 6. A key selection moves focus onto the candidate and refreshes
 * one of three holders.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Routes candidate-bar callbacks into SogouIME state. onCandidateSelected always reports the event as
 * handled; the key and composing callbacks never do.
 */
public class ImeInputHandler implements CandidateBuilder {

	private final SogouIME ime;

	public ImeInputHandler(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public boolean onCandidateSelected(int keyCode, CharSequence text, int index, int textSource, String context) {
		// Called before any check, so the IME hears of every selection, even one with no candidate
		// state.
		ime.onKeyHandled(0, context);
		// Counts a commit only inside a composing editor with a live candidate state and a
		// candidate manager.
		if (SogouIME.candidateManager(ime) != null && SogouIME.predictionView(ime) != null
			&& SogouIME.predictionView(ime).getCandidateState() != null && IMEInterface.inComposingEditor()) {
			SogouIME.candidateManager(ime).composingCommitCount += 1;
		}

		// Type 6 skips this block and goes straight to the commit branch below.
		if (SogouIME.predictionView(ime) != null && SogouIME.predictionView(ime).getCandidateState() != null
			&& SogouIME.predictionView(ime).getCandidateState().getType() != 6) {
			if (!SogouIME.flagCapE && SogouIME.gridLocationEnabled) {
				Context context2 = SogouAppApplication.getAppContext();
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context2);
				// The preference is stored as a string and defaults to "0", which applies nothing;
				// only 1 calls applyGridLocation. A non-numeric stored value makes parseInt throw
				// NumberFormatException.
				int gridLocation = Integer.parseInt(sp.getString(ime.getResources()
					.getString(R.string.prefs_grid_location), "0"));
				if (gridLocation == 1) {
					SogouIME.applyGridLocation(ime, gridLocation, context2);
				}
				return true;
			}

			if (!SogouIME.flagCapE) {
				// With a nonzero counter, messages 22, 109 and 110 are cancelled before 109 is
				// posted again, so at most one delayed 109 stays queued.
				if (SogouIME.counter(ime) != 0) {
					SogouIME.getHandler(ime).removeMessages(22);
					SogouIME.getHandler(ime).removeMessages(109);
					SogouIME.getHandler(ime).removeMessages(110);
					// The delay in milliseconds is the sum of these two accessor values.
					SogouIME.getHandler(ime).sendEmptyMessageDelayed(109,
						SogouIME.cachedLanguage(ime) + SogouIME.currentPackage(ime));
					SogouIME.sFlagD12(ime, false);
				}
				return true;
			}
		}

		// Types 2, 3 and 6 commit the selected text; type 4 only refreshes the candidate view;
		// type 7 counts and applies an explore switch when a handwriting popup exists; any other
		// type does nothing.
		if (SogouIME.predictionView(ime) != null && SogouIME.predictionView(ime).getCandidateState() != null) {
			if (SogouIME.predictionView(ime).getCandidateState().getType() == 4) {
				ime.refreshCandidateView(false);
			} else if (SogouIME.predictionView(ime).getCandidateState().getType() == 7) {
				if (SogouIME.handwritingPopup(ime) != null) {
					StatisticsData.getInstance(ime.getApplicationContext()).exploreSwitchCount += 1;
					ExploreSwitchHelper.applySwitch(ime.getApplicationContext(), SogouIME.handwritingPopup(ime), false);
				}
			} else if (SogouIME.predictionView(ime).getCandidateState().getType() == 2
				|| SogouIME.predictionView(ime).getCandidateState().getType() == 3
				|| SogouIME.predictionView(ime).getCandidateState().getType() == 6) {
				// Floating candidates are reset and focus taken off the candidate before the text
				// is committed.
				SogouIME.floatCandManager(ime).reset();
				SogouIME.setCandidateFocus(ime, false);
				SogouIME.aboveKeyboardPopup(ime).setIsFocusOnCloud(SogouIME.pendingCloudPrefix(ime));
				// The float input window is closed before the commit, not after it.
				if (SogouIME.pendingCommitText(ime)) {
					ime.dismissFloatInputWindow(false);
				}
				SogouIME.commitCandidateText(ime, text);
				SogouIME.lastWarmupTime(ime);
			}
		}

		return true;
	}

	@Override
	public boolean onCandidatePressed(int keyCode, CharSequence text) {
		return false;
	}

	@Override
	public boolean onCandidateKeySelected(int keyCode, CharSequence text) {
		// Runs when flagCapE is set or grid location is off, and there is no candidate state or
		// its type is 2, 3 or 6. Inside, focus moves onto the candidate.
		if ((SogouIME.flagCapE || !SogouIME.gridLocationEnabled) && (SogouIME.predictionView(ime) == null
			|| SogouIME.predictionView(ime).getCandidateState() == null
			|| SogouIME.predictionView(ime).getCandidateState().getType() == 2
			|| SogouIME.predictionView(ime).getCandidateState().getType() == 3
			|| SogouIME.predictionView(ime).getCandidateState().getType() == 6)) {
			SogouIME.lastWarmupTime(ime);
			SogouIME.setCandidateFocus(ime, true);
			SogouIME.aboveKeyboardPopup(ime).setIsFocusOnCloud(SogouIME.pendingCloudPrefix(ime));
			// pendingCloudWord takes precedence over pendingCommitText; when neither holds, the
			// settings holder is updated instead.
			if (SogouIME.pendingCloudWord(ime)) {
				SogouIME.editorInfo(ime).refresh();
			} else if (SogouIME.pendingCommitText(ime)) {
				SogouIME.getKeyboardHolder(ime).refresh();
			} else {
				SogouIME.getSettingsHolder(ime).update();
			}
		}
		return false;
	}

	@Override
	public boolean onCandidateAction(int editViewHeight, CharSequence candidate, int from, int to, int total, String trigger) {
		return false;
	}
}
