package unnamed;

import android.os.Message;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Handles the toolbar function keys. primaryCode selects the function (0 to 6 are handled here);
 * the other commit hooks of this callback do nothing and always return false.
 */
public class KeyActionListener implements CandidateBuilder {
	final SogouIME ime;

	public KeyActionListener(SogouIME ime) {
		this.ime = ime;
	}

	// Logs the pressed toolbar function together with its touch position.
	private void reportMode(int primaryCode, int speed, int size) {
		// Logs only when centerTipPopup is true, the code is non-negative, and there is no current
		// keyboard or its config is enabled.
		if (SogouIME.centerTipPopup(ime) && primaryCode >= 0
				&& (SogouIME.keyboardSettings(ime) == null
						|| KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)))) {
			switch (primaryCode) {
			case 0:
				ime.recordFunction("multimedia");
				break;
			case 1:
				ime.recordFunction("mode");
				break;
			case 2:
				ime.recordFunction("expression");
				break;
			case 3:
				ime.recordFunction("edit");
				break;
			default:
				break;
			}
			// Example: layout offset X 10, top offset 20 and size 5 give offsetX 35, so the trace
			// reads "#<speed>,35".
			int offsetX = SogouIME.keyboardView(ime).getLayout().getOffsetX()
					+ SogouIME.predictionView(ime).getTopOffset() + size;
			// The shared trace buffer is emptied before and after use, so text from another caller
			// never mixes into this entry.
			SogouIME.getTraceBuffer(ime).setLength(0);
			SogouIME.getTraceBuffer(ime).append('#').append(speed).append(',').append(offsetX);
			int layoutX = SogouIME.keyboardView(ime).getLayout().getOffsetX();
			// Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; in landscape the logged X
			// offset is negated.
			int x = ime.getResources().getConfiguration().orientation == 2 ? layoutX * -1 : layoutX;
			int y = SogouIME.keyboardView(ime).getLayout().getOffsetY();
			int width = ScreenInfo.screenWidth;
			// Payload order is x, screen width, y, the trace text, then two nulls.
			ime.logEvent(LogEvent.TS,
					new Object[] { Integer.valueOf(x), Integer.valueOf(width), Integer.valueOf(y),
							SogouIME.getTraceBuffer(ime).toString(), null, null });
			SogouIME.getTraceBuffer(ime).setLength(0);
		}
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

	/**
	 * Popups, tips and dialogs are dismissed for every code, including -1. The result is true
	 * except on the case 6 path that cannot open the floating window.
	 */
	@Override
	public boolean onCandidateAction(int primaryCode, CharSequence keyLabel, int eventType, int speed, int size, String identifier) {
		boolean result = true;
		if (SogouIME.sLatencyTrace) {
			ime.saveLatencyTrace(true);
		}
		ime.dismissPopups();
		ime.dismissTips();
		ime.dismissDialogs();
		// Code -1 stops after the dismissals and returns true.
		if (primaryCode != -1) {
			ime.dismissCandidates(false);
			if (!SogouIME.hasSeparatorChars(ime)) {
				ime.commitText(SogouIME.getPendingText(ime));
			}
			// While input is locked, any function key only resets the candidate state.
			if (SogouIME.isInputLocked(ime)) {
				ime.resetCandidateState();

			} else {

				// The key count is added to the phone or qwerty tally only when a positive limit
				// is set and the count does not exceed it. Either way the count is reset to 0
				// below.
				if (SogouIME.getKeyCountLimit(ime) > 0
						&& SogouIME.getKeyCount(ime) <= SogouIME.getKeyCountLimit(ime)) {
					if (SogouIME.statisticsData(ime) != null) {
						if (IMEInterface.isPhoneKeyboard(SogouIME.keyboardSettings(ime).keyboardType)) {
							SogouIME.statisticsData(ime).phoneKeys += SogouIME.getKeyCount(ime);
						} else if (IMEInterface.isQwertyKeyboard(SogouIME.keyboardSettings(ime).keyboardType)) {
							SogouIME.statisticsData(ime).qwertyKeys += SogouIME.getKeyCount(ime);
						}
					}
				}
				SogouIME.setKeyCount(ime, 0);

				if (SogouIME.getDataManager(ime) != null) {
					// Pending handwriting data is flushed before any function runs.
					if (IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType)) {
						SogouIME.getDataManager(ime).flush();
					}
				}
				switch (primaryCode) {

				// Each function first tries to close an open overlay: expression views, expression
				// panel, composing text, candidate list or settings panel. If one closes, that
				// press is used up and returns true after an accessibility announcement.
				case 0:
					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						// This early return comes before the "new" flag is cleared, so the flag
						// stays set until a press actually opens the view.
						return result;
					}

					if (SogouIME.statisticsData(ime) != null) {
						if (SettingManager.getInstance(
								ime.getApplicationContext()).isMultimediaNew()) {
							// The flag is cleared right after, so directInputCount counts only the
							// first open.
							SogouIME.statisticsData(ime).directInputCount++;
						}
					}
					SettingManager.getInstance(ime.getApplicationContext())
							.setMultimediaNew(false, false);

					// Pressing the same function twice closes it by resetting candidate state
					// instead of reopening it.
					if (primaryCode == SogouIME.getLastFunctionCode(ime)) {
						ime.resetCandidateState();
					} else {
						ime.onKeyHandled(0, identifier);
						ime.refreshCandidateView();
						ime.showMultimediaView();
						ime.commitCorrection();

						if (SogouIME.statisticsData(ime) != null) {
							SogouIME.statisticsData(ime).pageCount++;
						}
						reportMode(primaryCode, speed, size);
						if (InputStatistics.getInstance(ime) != null) {
							InputStatistics.getInstance(ime).commitCount++;
						}
					}
					break;

				case 1:

					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						return result;
					}
					if (primaryCode == SogouIME.getLastFunctionCode(ime)) {
						ime.resetCandidateState();
					} else {
						ime.onKeyHandled(0, identifier);
						ime.refreshCandidateView();
						SogouIME.showCompleteViewIfReady(ime);
						ime.commitCorrection();

						reportMode(primaryCode, speed, size);
						if (InputStatistics.getInstance(ime) != null) {
							InputStatistics.getInstance(ime).modeSwitchCount++;
						}

					}
					// toggleCount increases on both the open and the close path.
					if (SogouIME.statisticsData(ime) != null) {
						SogouIME.statisticsData(ime).toggleCount++;
					}
					break;

				case 2:
					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						return result;
					}
					if (SogouIME.statisticsData(ime) != null) {
						if (SettingManager.getInstance(
								ime.getApplicationContext()).isExpressionNew()) {
							SogouIME.statisticsData(ime).keyboardInputCount++;
						}
					}
					SettingManager.getInstance(ime.getApplicationContext())
							.setExpressionNew(false, false);

					if (SettingManager.getInstance(ime.getApplicationContext())
							.isExpressionGuideEnabled()
							&& SettingManager.getInstance(
									ime.getApplicationContext())
									.isExpressionGuidePending()
							&& !SogouIME.sSystemBusy
							&& !IMEInterface.isTibetanIME(ime.getCurrentInputMethod())) {
						InputStatistics.getInstance(ime.getApplicationContext()).tibetanCount++;
						SettingManager.getInstance(ime.getApplicationContext())
								.setExpressionGuideEnabled(false, true, true);
					}
					// Where the row hides 趣图 (the Tibetan IME; no campaign running, or 节日提醒
					// off), adaptive mode 0 is moved to 1 before the panel opens with that mode.
					if ((IMEInterface.isTibetanIME(ime.getCurrentInputMethod())
							|| !ime.getCandidateContainer().getNumberView().showsPictures())
							&& ime.mAdaptiveMode == 0) {
						ime.mAdaptiveMode = 1;
					}

					if (primaryCode == SogouIME.getLastFunctionCode(ime)) {
						ime.resetCandidateState();
					} else {
						ime.onKeyHandled(0, identifier);
						ime.refreshCandidateView();
						ime.showExpressionPanel(false,
								ime.mAdaptiveMode);

						ime.commitCorrection();

						if (InputStatistics.getInstance(ime) != null) {
							InputStatistics.getInstance(ime).expressionCount++;
						}
						if (SogouIME.statisticsData(ime) != null) {
							SogouIME.statisticsData(ime).chatCount++;
							// Two extra counters record opens from two specific host packages,
							// matched by exact package name.
							if (SogouIME.currentPackageName.equals("com.tencent.mm")) {
								SogouIME.statisticsData(ime).wechatCount++;
							}
							if (SogouIME.currentPackageName
									.equals("com.tencent.mobileqq")) {
								SogouIME.statisticsData(ime).qqCount++;
							}
						}
						reportMode(primaryCode, speed, size);

					}
					break;

				case 3:

					// Any exception here is logged; the case still breaks and returns true.
					try {

						if (ime.releaseExpressionViews(true) || ime.hideExpressionPanel()
								|| ime.hasCompText() || ime.hasCandidateList() || ime.closeSettingsPanel()) {
							if (AccessUtils.getInstance().isAccessibilityOn()) {
								String text = "当前为输入法键盘";
								AccessUtils.getInstance().speakWord(text);
							}
							return result;
						}
						if (primaryCode == SogouIME.getLastFunctionCode(ime)) {
							ime.resetCandidateState();
						} else {
							ime.onKeyHandled(0, identifier);
							ime.refreshCandidateView();
							SogouIME.setSymbolsState(ime);
							ime.commitCorrection();
							// A Tab key event is sent only when text is selected and the edit view
							// is not shown.
							if (ime.hasSelection() && !SogouIME.isEditViewShown(ime)) {
								ime.sendTabKeyEvent();
							}
							reportMode(primaryCode, speed, size);

						}
						if (SogouIME.statisticsData(ime) != null)
							SogouIME.statisticsData(ime).closeCount++;

						if (InputStatistics.getInstance(ime) != null) {
							InputStatistics.getInstance(ime).editCount++;
						}

					} catch (Exception e) {
						Log.e("KeyActionListener", "edit function key failed", e);
					}
					break;
				case 4:
					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						return result;
					}
					if (!SettingManager.getInstance(ime.getApplicationContext())
							.isFunctionEnabled()) {
						ime.refreshHandwritingData();
						ime.resetCandidateState();
					} else {
						if (SettingManager.getInstance(
								ime.getApplicationContext())
								.getAllowDataConnection()
								&& !SettingManager.getInstance(
										ime.getApplicationContext())
										.isDictProPromptEnabled()) {
							// Leaves the candidate state as it is while the permission dialog is
							// up.
							SogouIME.permissionDialog2(ime, identifier);
							break;
						}
						MiStatSwitch.getInstance(ime.getApplicationContext())
								.buildDialogs();
						ime.resetCandidateState();
					}

					break;
				case 5:

					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						return result;
					}
					EditorInfo info = ime.getCurrentInputEditorInfo();
					// Inside the quick search box app itself, this key only resets state.
					if (info.packageName
							.equals("com.android.quicksearchbox")) {
						ime.resetCandidateState();
					} else if (primaryCode == SogouIME.getLastFunctionCode(ime)) {
						ime.resetCandidateState();
					} else {
						if (!SogouIME.isPackageInstalled(ime, "com.android.quicksearchbox")) {
							ime.resetCandidateState();
							SogouIME.showToastShort(ime, ime.getString(R.string.quick_search_reminder));
						} else {
							// The launch is deferred to the handler as message 162, carrying the
							// code and the identifier.
							Message msg = SogouIME.handler(ime)
									.obtainMessage();
							msg.what = 162;
							msg.arg1 = primaryCode;
							msg.obj = identifier;
							SogouIME.handler(ime).sendMessage(msg);
						}
					}
					break;
				case 6:
					// This check runs before the overlay-closing step, so an open floating
					// function window or pending commit only resets state.
					if (ime.isFloatFunctionWindowShowing() || SogouIME.pendingCommitText(ime)) {
						ime.resetCandidateState();
						break;
					}
					if (ime.releaseExpressionViews(true)
							|| ime.hideExpressionPanel()
							|| ime.hasCompText()
							|| ime.hasCandidateList()
							|| ime.closeSettingsPanel()) {
						if (AccessUtils.getInstance().isAccessibilityOn()) {
							String text = "当前为输入法键盘";
							AccessUtils.getInstance().speakWord(text);
						}
						return result;
					}
					// The floating candidate window opens only in phone mode with config disabled
					// and the float mode flag on.
					if ((KeyboardSettings
							.isPhoneMode(SogouIME.keyboardSettings(ime)))
							&& !KeyboardSettings
									.isConfigEnabled(SogouIME.keyboardSettings(ime))
							&& Environment.FLOAT_MODE_ENABLE) {
						if (SogouIME.getFloatCandidateWindowContent(ime) == null) {
							SogouIME.initializeFloatCandidates(ime);
						}
						if (SogouIME.isWallpaperTheme()) {
							// Detaching the drawable callback before clearing the background stops
							// the old drawable from invalidating this view.
							if (SogouIME.getFloatCandidateWindowContent(ime) != null && SogouIME.getFloatCandidateWindowContent(ime).getBackground() != null) {
								SogouIME.getFloatCandidateWindowContent(ime).getBackground().setCallback(null);
								SogouIME.getFloatCandidateWindowContent(ime)
										.setBackgroundDrawable(null);
							}
						}
						// The window content starts fully transparent.
						SogouIME.setViewAlpha(ime, SogouIME.getFloatCandidateWindowContent(ime), 0.0F);
						ime.onKeyHandled(0, identifier);
						ime.commitCorrection();
						ime.refreshCandidateView();
						if (SogouIME.handler(ime) != null) {
							// Removing message 80 before sending it keeps at most one of them
							// queued.
							SogouIME.handler(ime).removeMessages(80);
							SogouIME.handler(ime).sendEmptyMessage(80);
						}
						if (SogouIME.statisticsData(ime) != null) {
							SogouIME.statisticsData(ime).sessionCount++;
						}
					} else {
						if (!KeyboardSettings
								.isPhoneMode(SogouIME.keyboardSettings(ime))) {
							SogouIME.showToastShort(ime, ime.getString(R.string.float_window_reminder));
						}
						ime.resetCandidateState();
						// This is the only path that returns false.
						result = false;
					}
					break;
				default:
					break;
				}
			}
		}
		return result;
	}
}
