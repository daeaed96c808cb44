package unnamed;

import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Only onSearchCommit acts; the other hooks return false.
 */
public class SearchQueryListener implements CandidateBuilder {
	final SogouIME ime;

	public SearchQueryListener(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public boolean onCandidateSelected(int keyCode, CharSequence charSequence,
			int eventType, int speed, String identifier) {
		// Null, empty, or text shorter than the hint toast minimum length is ignored. The method
		// returns true either way.
		if (charSequence != null && !TextUtils.isEmpty(charSequence)
				&& charSequence.length() >= SogouIME.getHintToast(ime).getMinLength()) {
			ime.onKeyHandled(0, identifier);
			if (SogouIME.centerTipPopup(ime)
					&& SogouIME.getCurrentKeyboard(ime) != null
					&& !KeyboardSettings.isConfigEnabled(SogouIME
							.getCurrentKeyboard(ime))) {
				// Here speed is the added term and eventType is the traced value. Example: offsets
				// 10 and 20 with speed 4 append "#<eventType>,34".
				int offsetX = SogouIME.keyboardView(ime).getLayout()
						.getOffsetX()
						+ SogouIME.predictionView(ime).getTopOffset() + speed;
				SogouIME.candidateTrace(ime).append('#').append(eventType)
						.append(',').append(offsetX);
			}
			// Commits the hint popup's first entry when a popup exists, otherwise the given text.
			SogouIME.commitSelectedText(ime, 0,
					SogouIME.getHintPopup(ime) == null ? charSequence : SogouIME
							.getHintPopup(ime).getText(0));

			SogouIME.floatCandManager(ime).refresh();

			// Key timing resets once the hint toast count is zero or below.
			if (SogouIME.getHintToast(ime) != null && SogouIME.getHintToast(ime).getCount() <= 0) {
				ime.resetKeyTiming();
			}
			ime.dismissFloatCandCodeWindow();
			ime.refreshSuperMode();
			ime.enableSuperMode();
			SogouIME.lastWarmupTime(ime);
		}
		return true;
	}

	@Override
	public boolean onCandidateAction(int primaryCode, CharSequence keyLabel, int eventType, int speed, int size, String identifier) {
		boolean result = false;
		return result;
	}

	@Override
	public boolean onCandidatePressed(int keyCode, CharSequence charSequence) {
		return false;
	}

	@Override
	public boolean onCandidateKeySelected(int keyCode, CharSequence charSequence) {
		return false;
	}
}
