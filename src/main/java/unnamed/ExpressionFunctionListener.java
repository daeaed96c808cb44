package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles expression panel tabs. Codes 0 to 3 each open a panel page, and mAdaptiveMode records
 * the page shown.
 */
public class ExpressionFunctionListener implements CandidateBuilder {
	final SogouIME ime;

	public ExpressionFunctionListener(SogouIME ime) {
		this.ime = ime;
	}

	@Override
	public boolean onCandidateSelected(int keyCode, CharSequence charSequence,
			int eventType, int speed, String identifier) {
		return false;
	}

	@Override
	public boolean onCandidatePressed(int keyCode, CharSequence charSequence) {
		return false;
	}

	@Override
	public boolean onCandidateKeySelected(int keyCode, CharSequence charSequence) {
		return false;
	}

	@Override
	public boolean onCandidateAction(int primaryCode, CharSequence keyLabel, int eventType, int speed, int size, String identifier) {
		boolean result = false;
		// Pressing the tab already shown hides the panel, unless accessibility is on; then that
		// page is opened again. The result is always false.
		if (primaryCode == ime.mAdaptiveMode
				&& !AccessUtils.getInstance().isAccessibilityOn()) {
			ime.hideExpressionPanel();
		} else {
			switch (primaryCode) {
			// Codes 0 and 3 both increment picCount.
			case 0:
				SogouIME.primaryLabels(ime, "pressed EXPRESSION_FUNCTION_XIAOMIQUTU");

				if (SogouIME.statisticsData(ime) != null) {
					SogouIME.statisticsData(ime).picCount++;
				}
				// mAdaptiveMode changes only if the panel reports it opened, so a failed open
				// keeps the previous page current.
				if (ime.showExpressionPanel(false, 0)) {
					ime.mAdaptiveMode = 0;
				}
				break;
			case 1:
				SogouIME.primaryLabels(ime, "pressed EXPRESSION_FUNCTION_EMOJI");

				if (SettingManager.getInstance(ime.getApplicationContext())
						.isEmojiTipEnabled()
						&& !SettingManager.getInstance(
								ime.getApplicationContext()).isEmojiTipShown()) {
					SogouIME.instance.showPopup(false);
				}

				if (SogouIME.statisticsData(ime) != null) {
					SogouIME.statisticsData(ime).emojiCount++;
				}
				if (ime.showExpressionPanel(false, 1)) {
					ime.mAdaptiveMode = 1;
				}
				break;
			case 2:
				SogouIME.primaryLabels(ime, "pressed EXPRESSION_FUNCTION_SYMBOL");
				if (SogouIME.statisticsData(ime) != null) {
					SogouIME.statisticsData(ime).symbolCount++;
				}
				if (ime.showExpressionPanel(false, 2)) {
					ime.mAdaptiveMode = 2;
				}
				break;
			case 3:
				SogouIME.primaryLabels(ime, "pressed EXPRESSION_FUNCTION_PIC");

				if (SogouIME.statisticsData(ime) != null) {
					SogouIME.statisticsData(ime).picCount++;
				}
				if (ime.showExpressionPanel(false, 3)) {
					ime.mAdaptiveMode = 3;
				}
				break;
			// Code 4 leaves mAdaptiveMode unchanged.
			case 4:
				SogouIME.primaryLabels(ime, "pressed EXPRESSION_FUNCTION_MEISOU");
				ime.onKeyHandled(0, identifier);
				ime.updateLormeTecState(false);
				break;
			default:
				break;
			}
		}
		return result;
	}
}
