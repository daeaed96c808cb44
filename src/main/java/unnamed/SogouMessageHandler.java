/*
 * Runs deferred input-method work on a Handler's thread, choosing the action from msg.what and
 * acting on the single service passed to the constructor. Most cases forward to static helpers or
 * methods of that service. Many others send a broadcast intent, addressed by class to
 * AutoUpgradeReceiver or NetNotifyReceiver with a fixed action string, so the real work happens in
 * those receivers. Many cases first remove queued messages with their own what, so repeated posts
 * collapse into one run. Several cases poll by re-posting themselves after a delay (11, 82, 114,
 * 158, 159), and a few build background tasks and post them to BackgroundService, some only when
 * no request of that type is found.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.Toast;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.guide.SettingGuideActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.settings.internet.notify.NetNotifyReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.RequestPermissionActivity;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.sogou.xiaomi.VoiceRequestPermissionActivity;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import java.util.ArrayList;

public class SogouMessageHandler extends Handler {
	/**
	 * The service that every case reads or drives; the constructor sets it once and it is never
	 * reassigned, so each message acts on the same service.
	 */
	final SogouIME ime;

	/**
	 * Calls the no-argument Handler constructor implicitly, which binds this handler to the looper
	 * of the thread that constructs it, so every message below runs on that thread.
	 */
	public SogouMessageHandler(SogouIME service) {
		this.ime = service;
	}

	@Override
	public void handleMessage(Message msg) {
		final int what = msg.what;
		// Fetched once per message; only cases 178 to 180 use this local, while the other cases
		// call getApplicationContext again.
		final Context appContext = ime.getApplicationContext();
		switch (what) {
		// Shows the engine result and then the candidate sub-panel, in that order; case 118 runs
		// only the first of the two steps.
		case 0:
			SogouIME.showEngineResult(ime);
			SogouIME.candidateSubPanel(ime);
			break;

		case 1:
			SogouIME.refreshComposingState(ime);
			break;

		case 2: {
			EditorInfo editorInfo = ime.getCurrentInputEditorInfo();
			// A null payload is ignored. A non-null one must be an ExpressionInfo, and arg1 is
			// passed on as the tag.
			SogouIME.onEditorInfoChanged(ime, editorInfo);
			break;
		}
		case 3: {
			final int arg1 = msg.arg1;
			final int arg2 = msg.arg2;
			// arg1 and arg2 are handed to handleCursorUpdate unchanged and in the same order.
			SogouIME.handleCursorUpdate(ime, arg1, arg2);
			break;
		}

		case 4:
			SogouIME.refreshCommittedState(ime);
			break;

		case 7:
			SogouIME.lastWarmupTime(ime);
			break;
		case 9:
			// Removing queued copies of this message first makes a burst of posts collapse into
			// one broadcast; the same opening step recurs in most broadcast cases below.
			this.removeMessages(9);
			try {
				// The intent is addressed to AutoUpgradeReceiver by class with no action set and
				// carries only arg1 under the "sogou.extra.wifi" extra; any exception is printed
				// and the handler carries on.
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.putExtra("sogou.extra.wifi", msg.arg1);
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 10:
			SogouIME.refreshInputFlag(ime, false);
			break;
		case 11:
			// Polls the keyboard view; at most one 11 stays queued, because this call clears the
			// rest before any re-post.
			SogouIME.mainHandler(ime).removeMessages(11);
			if (SogouIME.keyboardView(ime) == null || !SogouIME.keyboardView(ime).isShown()
					|| !SogouIME.keyboardView(ime).isReady()) {
				// While the view is missing, hidden or not ready, polling stops if the keyboard
				// config flag is set or a word was committed; otherwise the check runs again 500
				// ms later.
				if (KeyboardSettings.isConfigEnabled(SogouIME.keyboardSettings(ime)) || SogouIME.hasCommittedWord(ime)) {
					SogouIME.mainHandler(ime).removeMessages(11);
				} else {
					SogouIME.mainHandler(ime).sendMessageDelayed(
							SogouIME.mainHandler(ime).obtainMessage(11), 500);
				}
			} else {
				// Once the view is ready, the popup work runs only when the vibration holder flag
				// is set and one of three holds: the extract view is shown, the IME type is
				// handwriting, or the keyboard floats. In any other case this message ends with no
				// effect.
				if (SogouIME.getVibrationHolder(ime)) {
					if (ime.isExtractViewShown()
							|| IMEInterface.isHandwritingIME(SogouIME.keyboardSettings(ime).imeType)
							|| SogouIME.isFloatingKeyboard(ime)) {
						SogouIME.bottomPopup(ime);
						SogouIME.expressionPackageReceiver(ime, false);
					}
				}
			}
			break;
		case 12:
			this.removeMessages(12);
			// Turns the contact indexer off and then marks the candidate manager's pendingFlag; a
			// null manager skips only the second step.
			ContactIndexer.getInstance(ime.getApplicationContext())
					.setEnabled(false);
			if (SogouIME.candidateManager(ime) != null) {
				SogouIME.candidateManager(ime).pendingFlag = true;
			}
			break;
		case 13:
			ime.hideWindow();
			break;
		case 14: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			// Unlike most broadcast cases, this one neither clears queued copies nor catches
			// exceptions, so a failure while sending propagates out of handleMessage.
			intent.setAction("sogou.action.senduserinputs");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 15:
			SogouIME.onDeferredUpdate(ime);
			break;

		case 16:
			if (SogouIME.inputState(ime) != null) {
				SogouIME.inputState(ime).flush();
			}
			break;
		case 17:
			// msg.obj must be a String or null, since it is cast directly before being passed with
			// true to applyCloudResult.
			ime.applyCloudResult(true, (String) msg.obj);
			break;
		case 18:
			this.removeMessages(18);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.upload.offline.speech.pingback");
				ime.getApplicationContext().sendBroadcast(intent);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 19: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.installed.sdcard.notification");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 20: {
			// msg.obj must be non-null here, because toString is called on it.
			SogouIME.getSoundHolder(ime, msg.obj.toString());
			break;
		}
		case 21:
			if (SogouIME.candidateController(ime) != null) {
				SogouIME.candidateController(ime).reset();
				// Both stored settings are brought in line with nightMode. The change
				// notification (-44) and the statistics counter fire only when the boolean flag
				// actually changes. The int setting stores the same value as 1 or 0.
				SogouIME.candidateController(ime).refresh();
			}
			break;
		case 22: {
			if (SogouIME.candidateManager(ime) != null) {
				// Counts one more pending back key, then refreshes the uncommitted-text buffer
				// from the engine when a buffer exists, and then always sends the cloud-input
				// upload broadcast.
				SogouIME.candidateManager(ime).pendingBackKeys++;
			}
			if (SogouIME.uncommittedText(ime) != null) {
				SogouIME.engine(ime).getUnCommittedText(SogouIME.uncommittedText(ime));
			}
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.upload.cloudinput");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 23:
			SogouIME.mLastAccountCheck(ime);
			break;
		case 24:
			ime.dismissCandidatePopup();
			break;
		case 25: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.upload.pingcloudinput");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 26: {
			Bundle b = msg.getData();
			// Redraws the composing popup only if it is still visible and the current composing
			// text equals the "Composing" string stored when the message was posted. A message
			// whose text has since changed is dropped; for example, a stored "ni" against a
			// current "nih" does nothing.
			if (b != null && SogouIME.aboveKeyboardPopup(ime) != null && SogouIME.aboveKeyboardPopup(ime).isVisible()
					&& SogouIME.composingView(ime).getComposingText().toString().equals(
							b.getString("Composing"))) {
				SogouIME.aboveKeyboardPopup(ime).showComposing(SogouIME.composingView(ime), SogouIME.currentText(ime));
			}
			break;
		}
		case 27:
			ime.showCloudCandidate();
			break;
		case 28: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 29: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.mobile");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}

		case 30:
			SogouIME.lastClickTime(ime);
			break;
		case 31:
			if (SogouIME.dictionaryManager(ime) != null
					&& SogouIME.keyboardView(ime) != null) {
				// The dictionary priority becomes 4 only when both objects exist and the keyboard
				// view's current input mode is not locked; otherwise nothing changes.
				if (!SogouIME.isInputLocked(ime, SogouIME.keyboardView(ime)
						.getInputMode())) {
					SogouIME.dictionaryManager(ime).setPriority(4);
				}
			}
			break;
		case 33:
			ime.registerReceivers();
			break;
		case 34:
			ime.initServices();
			break;
		case 35:
			ime.onTrimCache();
			break;
		case 36:
			SogouIME.floatCodePopup(ime);
			break;
		case 37:
			SogouIME.candidateDelayMs(ime);
			break;
		case 38:
			SogouIME.isVibrateEnabled(ime);
			break;
		case 39:
			this.removeMessages(39);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.autoupgrade.software");
				intent.putExtra("sogou.extra.wifi", msg.arg1);
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 40:
			this.removeMessages(40);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.autoupgrade.other");
				intent.putExtra("sogou.extra.wifi", msg.arg1);
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 41:
			this.removeMessages(41);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.update.netswitch");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 42:
			this.removeMessages(42);
			// Passes null to flushInputLog after clearing queued copies.
			ime.flushInputLog(null);
			break;
		case 46: {
			Bundle bundle = msg.getData();
			// The bundle keys "packageName" and "resultContent" are read as strings; a missing key
			// yields null, which is passed on as it is.
			String pkgName = bundle.getString("packageName");
			String resultContent = bundle.getString("resultContent");
			SogouIME.sendResultDelayed(ime, pkgName, resultContent);
			break;
		}
		case 47: {
			SogouIME.isComposing(ime);
			break;
		}
		case 48:
			Environment.collectGarbageLegacy();
			break;
		case 49:
			this.removeMessages(49);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.send.improve.contact.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 50:
			this.removeMessages(50);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.send.hmt.contact.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 51: {
			String str = (String) msg.obj;
			// Null or empty text is skipped, and so is a null input connection.
			if (!TextUtils.isEmpty(str)) {
				InputConnection ic = ime.getWrappedInputConnection();
				if (ic != null) {
					// A queued 157 is dropped first, so the stale-message check does not run after
					// this commit; any pending correction is then committed before the new text
					// goes in.
					if (SogouIME.mainHandler(ime).hasMessages(157)) {
						SogouIME.mainHandler(ime).removeMessages(157);
					}
					ime.commitCorrection();
					// The batch edit groups the commit for the editor; a newCursorPosition of 1
					// leaves the cursor just after the inserted text.
					ic.beginBatchEdit();
					ic.commitText(str, 1);
					ic.endBatchEdit();
				}
			}
			break;
		}
		case 52: {
			ime.onInputReset();
		}
			break;
		case 53:
			if (SogouIME.keyboardSettings(ime) != null) {
				KeyboardSettings.saveSettings(SogouIME.keyboardSettings(ime));
			}
			break;
		case 54:
			this.removeMessages(54);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent
						.setAction("sogou.action.upgrade.sogou.version.new.day.for.half.year");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;

		case 55:
			this.removeMessages(55);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent
						.setAction("sogou.action.upgrade.sogou.version.new.day.for.one.year");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			// Saving the keyboard settings runs even when the broadcast above threw, because that
			// exception is swallowed.
			if (SogouIME.keyboardSettings(ime) != null) {
				KeyboardSettings.saveSettings(SogouIME.keyboardSettings(ime));
			}
			break;
		case 56:
			this.removeMessages(56);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.check.recommend.theme.status");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 57:
			this.removeMessages(57);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.check.recommend.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 58:
			if (msg.obj != null) {
				ExpressionInfo can = (ExpressionInfo) msg.obj;
				int tag = msg.arg1;
				ime.commitWeixinGif(can, tag);
			}
			break;
		case 59:
			this.removeMessages(59);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), NetNotifyReceiver.class);
				intent.setAction("sogou.action.netnotify.show.dialog");
				// arg1 travels as the "source" extra of this broadcast, which is addressed to
				// NetNotifyReceiver.
				intent.putExtra("source", msg.arg1);
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 60:
			this.removeMessages(60);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), NetNotifyReceiver.class);
				intent.setAction("sogou.action.netnotify.send.intent");
				if (intent != null) {
					// Sent through the service's own context rather than the application context
					// used by most other cases.
					ime.sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 61:
			this.removeMessages(61);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.send.dimproductinfo.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 62:
			this.removeMessages(62);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.learn.user.dict");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 63: {
			Intent intent = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			intent.setAction("sogou.action.send.errorlog");
			ime.getApplicationContext().sendBroadcast(intent);
			break;
		}
		case 64:
			this.removeMessages(64);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.get.phantomrecommendapp");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		case 65:
			this.removeMessages(65);
			SogouIME.recentSymbolList(ime);
			break;
		case 66:
			// Only clears queued 66 messages; no other work is done.
			this.removeMessages(66);
			break;
		case 67:
			this.removeMessages(67);
			// Commits the text from mToast; case 160 speaks the same text through AccessUtils, and
			// case 157 holds back while a 67 is queued.
			ime.commitText(SogouIME.mToast(ime));
			break;
		case 68: {
			this.removeMessages(68);
			Bundle data = msg.getData();
			// Defaults when a key is absent: "lineHeight" is 10, "sogouwebview" is true,
			// "isUnderLine", "isItalic" and "isAssociation" are false, and "bg_alpha" is 0.
			int tbgSelectedIndex = data.getInt("lineHeight", 10);
			boolean showTips = data.getBoolean("sogouwebview", true);
			boolean hasSeperateOnlyMode = data.getBoolean("isUnderLine", false);
			boolean showWeatherBtn = data.getBoolean("isItalic", false);
			boolean showPinYinSetting = data.getBoolean("isAssociation", false);
			int bg_selected_alpha = data.getInt("bg_alpha");
			// The bundle must hold a "list" entry, because the size check runs on it directly. An
			// empty list posts nothing; otherwise arg1 and the values read above are passed
			// positionally to postCandidates.
			ArrayList list = (ArrayList) data.getSerializable("list");
			if (list.size() > 0) {
				SogouIME.postCandidates(ime, list, msg.arg1, tbgSelectedIndex,
						showTips, hasSeperateOnlyMode, showWeatherBtn, showPinYinSetting, bg_selected_alpha);
			}
			break;
		}
		case 69: {
			ime.startBackgroundTaskThree();
			break;
		}
		case 70: {
			long now = System.currentTimeMillis();
			// Throttles the key refresh to once an hour, 3600 * 1000 = 3,600,000 ms. With a last
			// update of 1,000,000 and now 4,700,000 the gap is 3,700,000, so the key is refreshed
			// and the stamp moves to now. With now 4,500,000 the gap is 3,500,000 and the block is
			// skipped.
			if (now - SogouIME.lastUpdateTime(ime) > 3600 * 1000) {
				SogouIME.setLastUpdate(ime, now);
				// The active key is set twice in a row: first to the settings' blank value, then
				// to activeHandler's value with every ';' removed, so "a;b;" becomes "ab".
				SogouIME.setActiveKey(ime, SettingManager.getInstance(SogouIME.instance).getBlankValue());
				SogouIME.setActiveKey(ime, SogouIME.activeHandler(ime).replaceAll(";", ""));
			}
			// The upgrade check uses its own hourly window, based on cachedIndexMap, and runs only
			// while prediction is active and updateCheckAllowed allows it.
			if (now - SogouIME.cachedIndexMap(ime) > 3600 * 1000) {
				if (ime.isPredictionActive()) {
					if (SogouIME.updateCheckAllowed(ime)) {
						UpdateManager.getInstance(ime.getApplicationContext())
								.startDownload();
					}
				}
			}
			break;
		}
		case 71: {
			this.removeMessages(71);
			SogouIME.defaultOn(ime);
			break;
		}
		case 72: {
			this.removeMessages(72);
			SettingManager.getInstance(ime.getApplicationContext())
					.setHandwritingEnabled(true, false);
			break;
		}
		case 73: {
			this.removeMessages(73);
			int lineNum = msg.arg1;
			int colNum = msg.arg2;
			SogouIME.onCursorMoved(ime, lineNum, colNum);
			break;
		}
		case 75:
			this.removeMessages(75);
			// Runs only with a non-null obj while handwritingView reports false; obj must then be
			// a StringBuilder.
			if (msg.obj != null && !SogouIME.handwritingView(ime)) {
				SogouIME.permissionDialog(ime, true);
				StringBuilder word = (StringBuilder) msg.obj;
				SogouIME.fillCommittedText(ime, word);
			}
			break;
		case 76:
			this.removeMessages(76);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.send.hw.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 77: {
			// Builds a type-64 background task around a fresh SyncRequestHandler, links the two
			// both ways (the holder goes to create and the request is then bound to the holder),
			// and posts the task to the background service. Cases 102, 123 and 136 repeat this
			// build, bind and post sequence with other types and holders.
			SyncRequestHandler handler = new SyncRequestHandler(ime
					.getApplicationContext());
			BackgroundTask request = BackgroundTaskFactory.create(
					64, null, null, null, handler, null,
					null, false);
			request.setCanceled(true);
			handler.bindRequest(request);
			BackgroundService.getInstance(ime.getApplicationContext())
					.postRequest(request);
			break;
		}
		case 78: {
			this.removeMessages(78);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.qqexpression");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 79: {
			this.removeMessages(79);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.autosyncdict");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 80: {
			this.removeMessages(80);
			// Exceptions from this deferred call are printed so they do not escape handleMessage;
			// cases 81, 82, 86 and 88 use the same guard.
			try {
				SogouIME.updateExpressionState(ime, true);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 81: {
			this.removeMessages(81);
			try {
				ime.handleDelayedUpdate(msg.arg1, msg.arg2);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 82: {
			this.removeMessages(82);
			try {
				// A null holder ends the polling. Otherwise 82 is re-posted on the main handler
				// every 20 ms for as long as the two heights differ.
				if (SogouIME.netHolder(ime) != null) {
					// wait until the candidate view has reached its expected height
					if (SogouIME.netHolder(ime).getHeight() == SogouIME.netHolder(ime).getExpectedHeight()) {
						ime.onCandidateViewLaidOut();
					} else {
						SogouIME.mainHandler(ime).sendEmptyMessageDelayed(82, 20);
					}
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
			break;
		case 83: {
			InputConnection ic = ime.getWrappedInputConnection();
			String expressionPath = (String) msg.obj;
			// Both the connection and the path in obj must be non-null. Committing the path as
			// plain text is tried first. Only when that is not allowed is the path sent as a
			// private command under "SOGOU_EXP_PATH". If neither is allowed, nothing is committed
			// and no counter moves.
			if (ic != null && expressionPath != null) {
				if (ime.canCommitExpressionAsText(true)) {
					// Each statistics counter is bumped before its commit, inside the same branch
					// that performs it.
					StatisticsData.getInstance(ime.getApplicationContext()).expressionTextCommitCount++;
					ic.beginBatchEdit();
					ic.commitText(expressionPath, 1);
					ic.endBatchEdit();
				} else {
					if (ime.canCommitExpressionAsCommand(true)) {
						StatisticsData.getInstance(ime.getApplicationContext()).expressionCommandCount++;
						Bundle b = new Bundle();
						b.putString("SOGOU_EXP_PATH", expressionPath);
						ic.beginBatchEdit();
						ic.performPrivateCommand("com.evrovan.inputmethod.expression", b);
						ic.endBatchEdit();
					}
				}
			}
		}
			break;
		case 84:
			SogouIME.refreshInputView(ime);
			break;
		case 86:
			this.removeMessages(86);
			try {
				SogouIME.isDebugBuild(ime);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 87: {
			ime.showExpressionPanel(false, ime.mAdaptiveMode);
		}
			break;
		case 88:
			this.removeMessages(88);
			try {
				SogouIME.expressionMinVersion(ime);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 92:
			this.removeMessages(92);
			break;
		case 93:
			this.removeMessages(93);
			if (SogouIME.getFooterHolder(ime) != null) {
				SogouIME.getFooterHolder(ime).refresh();
			}
			break;
		case 94: {
			if (SogouIME.editLog(ime) != null) {
				// Shows the expression panel with true only when an edit log exists and has
				// pending entries; case 87 shows it with false unconditionally.
				if (SogouIME.editLog(ime).hasPending()) {
					ime.showExpressionPanel(true, ime.mAdaptiveMode);
				}
			}
		}
			break;
		case 95:
			this.removeMessages(95);
			SogouIME.qqExpMinVersion(ime);

			break;

		case 98: {
			this.removeMessages(98);
			ime.updateWebServer((String) msg.obj);
		}
			break;
		case 100:
			this.removeMessages(100);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.update.sogou.wallpaper");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 101:
			this.removeMessages(101);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.update.immediate.msg.word.list");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 102: {
			this.removeMessages(102);
			DictRequestHolder d = new DictRequestHolder(ime
					.getApplicationContext());
			BackgroundTask request = BackgroundTaskFactory.create(
					77, null, null, null, d, null,
					null, false);
			request.setCanceled(true);
			d.bindRequest(request);
			BackgroundService.getInstance(ime.getApplicationContext()).postRequest(request);
			break;
		}

		case 103: {
			this.removeMessages(103);
			// Both 103 and 104 call gameMode first. 103 then opens the URL from obj, or shows the
			// network-failure toast when obj is null, while 104 always shows that toast.
			SogouIME.gameMode(ime);
			String gameUrl = (String) msg.obj;
			if (gameUrl != null) {
				ExploreSwitchHelper.openExploreUrl(ime.getApplicationContext(),
						gameUrl);
			} else {
				SogouIME.showToast(
						ime,
						ime.getApplicationContext().getString(
								R.string.msg_internet_fail), Toast.LENGTH_SHORT);
			}
			break;
		}
		case 104: {
			this.removeMessages(104);
			SogouIME.gameMode(ime);
			SogouIME.showToast(
					ime,
					ime.getApplicationContext().getString(
							R.string.msg_internet_fail), Toast.LENGTH_SHORT);
			break;
		}
		case 105:
			this.removeMessages(105);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.check.city.name");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 106: {
			this.removeMessages(106);
			// Resets the counter to 0 before saving the user dictionary; the save is skipped when
			// there is no engine.
			SogouIME.resetCounter(ime, 0);
			if (SogouIME.engine(ime) != null) {
				SogouIME.engine(ime).SaveUserDict("mHandler:MSG_SAVE_USR_DICT", false);
			}
		}
			break;
		case 107:
			this.removeMessages(107);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.update.entrance.recommend");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 108:
			// Clears queued 108 messages and then runs 109's refresh; 109 on its own leaves its
			// queued copies in place.
			this.removeMessages(108);
			// falls through
		case 109:
			ime.refreshCloudCandidate();
			break;
		case 110: {
			int index = msg.arg1;
			SogouIME.configStore(ime, index);
			break;
		}

		case 111:
			// Runs only while clipboardPanelView reports true; the four bundle values are stored
			// first and then checked.
			if (SogouIME.clipboardPanelView(ime)) {
				Bundle bundle = msg.getData();
				SogouIME.setHotKeyword(ime,bundle.getInt("keyword"));
				SogouIME.setHotDegree(ime,bundle.getString("hot_degree"));
				SogouIME.setUserCount(ime,bundle.getString("user_count"));
				SogouIME.setLinkUrl(ime,bundle.getString("link_url"));
				// When the hot count is negative or any of the three views is missing, the stored
				// values are reset to -1 and nulls. Otherwise pendingCount runs only if the net
				// holder is shown, hotKeywordEnabled is set and the keyword equals the hot count.
				// For example, keyword 3 with hot count 3 and a shown holder takes pendingCount;
				// keyword 2 takes sMinQqVersion.
				if (SogouIME.getHotCount(ime) < 0
						|| SogouIME.candidateTipWindow(ime) == null
						|| SogouIME.netHolder(ime) == null
						|| SogouIME.handwritingPopup(ime) == null) {
					SogouIME.setHotKeyword(ime,-1);
					SogouIME.setHotDegree(ime,(String) null);
					SogouIME.setUserCount(ime,(String) null);
					SogouIME.setLinkUrl(ime,(String) null);
					SogouIME.sMinQqVersion(ime);
				} else {
					int keyword = SogouIME.getHotKeyword(ime);

					if (SogouIME.netHolder(ime).isShown() && SogouIME.hotKeywordEnabled
							&& keyword == SogouIME.getHotCount(ime)) {
						SogouIME.pendingCount(ime);
					} else {
						SogouIME.sMinQqVersion(ime);
					}
				}
				// The requested flag is cleared on every path inside this branch.
				SogouIME.setHotKeywordRequested(ime,false);
			}
			break;
		case 112: {
			String pkgName = (String) msg.obj;
			if (pkgName != null) {
				ime.showHintBubble(pkgName);
			}
			break;
		}
		case 113:
			ime.hideHintBubble();
			break;

		case 114: {
			// Clearing first and re-posting in finally keeps a single self-repeating chain. The
			// broadcast fires, then the next run is queued 1800 * 1000 = 1,800,000 ms (30 minutes)
			// later, even if the broadcast threw.
			this.removeMessages(114);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.start.record.location.info.for.userinput");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			} finally {
				final int v1800_seconds = 1800 * 1000;
				this.sendEmptyMessageDelayed(
						114,
						(long) v1800_seconds);
			}
		}
			break;
		case 115:
			this.removeMessages(115);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.send.defake.data");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		case 116:
			this.removeMessages(116);
			SogouIME.handleBundleMessage(ime, msg.getData());
			break;
		case 117: {
			this.removeMessages(117);
			// Runs only on Android M (API 23) and later, where checkSelfPermission exists. The
			// permission name comes from "request_permission", and when it is not yet granted the
			// whole message bundle is forwarded under "key_bundle".
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Bundle bundle1 = msg.getData();
				String permission = bundle1.getString("request_permission");
				int result = ime.checkSelfPermission(permission);
				if (result != PackageManager.PERMISSION_GRANTED) {
					try {
						Intent intent = new Intent(ime,
								RequestPermissionActivity.class);
						intent.putExtra("key_bundle", msg.getData());
						// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from
						// a service context, not from an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						ime.startActivity(intent);
					} catch (final Exception e) {
						e.printStackTrace();
					}
				}
			}
			break;
		}
		case 118:
			SogouIME.showEngineResult(ime);
			break;
		case 119: {
			this.removeMessages(119);
			// Hides the symbol panel and the settings view. Then, when option W is on and
			// lastRequestTime reports true, it shows the choice dialog with mode 1 and runs
			// wubiBuffer; otherwise it refreshes the candidates.
			SogouIME.setSymbolPanelShown(ime, false);
			SogouIME.settingsView(ime, false);
			if (SettingManager.getInstance(ime.getApplicationContext())
					.isOptionW() && SogouIME.lastRequestTime(ime)) {

				SogouIME.showChoiceDialog(ime,SogouIME.choiceDialog(ime),1);
				SogouIME.wubiBuffer(ime);
			} else {
				ime.refreshCandidates();
			}
			break;
		}
		case 120: {
			this.removeMessages(120);
			try {
				Intent intent = new Intent(ime,
						VoiceRequestPermissionActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ime.startActivity(intent);
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 121: {
			this.removeMessages(121);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.lbsdict.netnotify");
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		}
		case 122: {
			this.removeMessages(122);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), NetNotifyReceiver.class);
				intent.setAction("sogou.lbs.netnotify.toolbar.click");
				if (intent != null) {
					ime.sendBroadcast(intent);
				}
			} catch (final Exception e) {
			}
			break;
		}
		case 123: {
			ExpressionRequestHolder holder1 = new ExpressionRequestHolder(ime.getApplicationContext());
			// msg.obj must be an UploadRequest or null; it becomes the task's user data, and the
			// task is posted with priority 12 and a DefaultRequestCallback queue.
			BackgroundTask request =  BackgroundTaskFactory.create(356, null, null, null, holder1, null, null, false);
			request.setCanceled(true);
			request.setUserData((UploadRequest)msg.obj);
			request.setTaskQueue(new DefaultRequestCallback());
			holder1.bindRequest(request);
			request.setPriority(12);
			BackgroundService.getInstance(ime.getApplicationContext()).postRequest(request);
			break;
		}

		case 126:
			// arg2 and the UploadRequest in obj go to showFanlingxiPanel; arg1 is not read.
			ime.showFanlingxiPanel(msg.arg2, (UploadRequest)msg.obj);
			break;

		case 124: {
			ShareTemplateInfo shareData = (ShareTemplateInfo)msg.obj;
				// Returns from handleMessage at once when any text is committed or uncommitted, or
				// when there is no share data.
				if ((ime.hasCommittedOrUncommitted()) || (shareData == null)) {
					return;
				}
				// mExtraParams maps share content to a URL. If the stored URL is the same, the
				// counter is decremented when positive and the count pref becomes 0. If the
				// content key is new, a non-empty map is cleared before the put. Example: with
				// {A=u1}, (A,u1) takes the first path; (A,u2) overwrites A and sets the count pref
				// to 1; (B,u3) clears the map and leaves {B=u3}.
				String content = ime.mExtraParams.get(shareData.getContent());
				if (content != null && content.equals(shareData.getUrl())) {
					if (SogouIME.inputDisabled(ime) > 0) {
						SogouIME.decrementCount(ime);
					}
					SogouIME.setCountPref(ime, 0);
				} else {
					if ((content == null) && (ime.mExtraParams.size() > 0)) {
						ime.mExtraParams.clear();
					}
					ime.mExtraParams.put(shareData.getContent(), shareData.getUrl());
					SogouIME.setSearchText(ime, shareData.getType());
					SogouIME.setCountPref(ime, 1);
				}
				// The upload step runs whenever inputDisabled is still positive after the branch
				// above. The first getListener result is not used; the second is passed with 1 to
				// sendCloudStatistics.
				if (SogouIME.inputDisabled(ime) > 0) {
					SearchUploadHelper.getInstance(ime.getApplicationContext()).getListener();
					ime.setPending(1);
					ime.sendCloudStatistics(SearchUploadHelper.getInstance(ime.getApplicationContext()).getListener(), 1);
				}
		}
		break;
		case 127: {
			ime.showQiubaiPanel();
		}
		break;
		case 125: {
			this.removeMessages(125);
			// As in case 51, a queued 157 is dropped and any pending correction committed before
			// the self-defined text in obj is committed.
			if(SogouIME.mainHandler(ime).hasMessages(157)){
				SogouIME.mainHandler(ime).removeMessages(157);
			}
			ime.commitCorrection();

			String selfdefineString = (String) msg.obj;
			SogouIME.commitSelfDefinedText(ime,selfdefineString);
		}
		break;
		case 128: {
			this.removeMessages(128);
			SogouIME.createHwKeyboardView(ime);
		}
		break;
		case 129:
			ime.hideQiubaiPanel();
			break;
		case 131: {
			if (SogouIME.candidatePopup(ime) != null) {
				SogouIME.candidatePopup(ime).setAnchor(null);
			}
		}
		break;
		case 132:
			this.removeMessages(132);
			// Cases 132 to 134 also drop queued 135 bitmap updates, so an image posted before the
			// views are reattached is not applied afterwards.
			this.removeMessages(135);
			SogouIME.onBackspaceIntercepted(ime);
			break;
		case 133: {
			this.removeMessages(133);
			this.removeMessages(135);
			SogouIME.rootContainer(ime).setCandidatesView(SogouIME.netHolder(ime));
			SogouIME.rootContainer(ime).setKeyboardView(SogouIME.keyboardView(ime));
			ime.attachTouchListener(SogouIME.rootContainer(ime),
					ViewType.KEYBOARD_VIEW);
			if (SogouIME.keyboardView(ime) != null) {
				SogouIME.keyboardView(ime).resetLayout();
			}
			// Beyond what case 134 does, 133 resets the keyboard layout when a keyboard view
			// exists and calls candidatePopup3 with false before releasing views.
			SogouIME.candidatePopup3(ime, false);
			ime.releaseViews();
		}
		break;
		case 134: {
			this.removeMessages(134);
			this.removeMessages(135);
			SogouIME.rootContainer(ime).setCandidatesView(SogouIME.netHolder(ime));
			SogouIME.rootContainer(ime).setKeyboardView(SogouIME.keyboardView(ime));
			ime.attachTouchListener(SogouIME.rootContainer(ime),
					ViewType.KEYBOARD_VIEW);
			ime.releaseViews();
		}
		break;
		case 135: {

			Bitmap bitmaps[] = (Bitmap[]) msg.obj;
			// obj must be a two-element Bitmap array or null, and any other length is ignored.
			// Index 0 goes to the input-state holder and index 1 to the bottom bar; a null entry
			// leaves that view's image unchanged.
			if (bitmaps != null && bitmaps.length == 2) {
				if (bitmaps[0] != null) {
					SogouIME.getInputStateHolder(ime).setCurrentImage(bitmaps[0]);
					SogouIME.getInputStateHolder(ime).invalidate();
				}

				if (bitmaps[1] != null) {
					SogouIME.bottomBar(ime).setCurrentImage(bitmaps[1]);
					SogouIME.bottomBar(ime).invalidate();
				}
			}

			break;
		}

		case 136: {
			this.removeMessages(136);
			ThemeRequestHolder w = new ThemeRequestHolder(ime.getApplicationContext());
			BackgroundTask request2 = BackgroundTaskFactory.create(
					109, null, null, null, w, null, null,
					false);
			w.bindRequest(request2);
			request2.setCanceled(true);
			request2.setTaskQueue(new DefaultRequestCallback());
			// The built request is posted only when getQueueRequestCount(109) returns -1;
			// otherwise it is dropped unused.
			if (BackgroundService.getInstance(ime.getApplicationContext())
					.getQueueRequestCount(109) == -1) {
				BackgroundService.getInstance(ime.getApplicationContext()).postRequest(request2);
			}
			break;
		}

		case 137: {
			this.removeMessages(137);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.autoupgrade.sharedobject");
				intent.putExtra("sogou.extra.wifi", msg.arg1);
				if (intent != null) {
					ime.getApplicationContext().sendBroadcast(intent);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
			break;
		}
		case 138: {
			this.removeMessages(138);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.update.public.key");
				ime.getApplicationContext().sendBroadcast(intent);
			} catch (final Exception e) {
			}
			break;
		}
		case 139: {
			this.removeMessages(139);
			// Cases 139 and 140 send their broadcasts without a try block, so a failure propagates
			// out of handleMessage.
			Intent i = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			i.setAction("sogou.action.auto.mcd.cooper");
			ime.getApplicationContext().sendBroadcast(i);
		}
		break;
		case 140: {
			this.removeMessages(140);
			Intent i = new Intent(ime
					.getApplicationContext(), AutoUpgradeReceiver.class);
			i.setAction("sogou.action.mcd.cooper.download");
			ime.getApplicationContext().sendBroadcast(i);
		}
		break;
		case 141: {
			this.removeMessages(141);
			SogouIME.isShowingPopup(ime);
			break;
		}
		case 142: {
			this.removeMessages(142);
			UpdateManager.getInstance(ime.getApplicationContext())
					.restartProcessIfNeeded();
		}
			break;
		case 143: {
			ime.updateExpressionAnchor();
		}
			break;
		case 144:
			// Cases 144 to 146 and 153 each call showFirstDialog on a singleton obtained with the
			// application context.
			CloudSwitch.getInstance(ime.getApplicationContext()).showFirstDialog();
			break;
		case 145:
			MiStatSwitch.getInstance(ime.getApplicationContext()).showFirstDialog();
			break;
		case 146:
			ToggleSettingDialog.getInstance(ime.getApplicationContext()).showFirstDialog();
			break;
		case 149:
			// Cases 149 and 151 do the same single thing: cancel pending tips.
			ime.cancelPendingTips();
			break;
		case 151:
			ime.cancelPendingTips();
			break;
		case 152:
			// Clears queued 152 messages on the main handler rather than on this handler, then
			// sends the upgrade net-notify broadcast.
			SogouIME.mainHandler(ime).removeMessages(152);

			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.upgrade.netnotify");
				ime.getApplicationContext().sendBroadcast(intent);
			} catch (final Exception e) {
			}
			break;
		case 153:
			MiStatPromptDialog.getInstance(ime.getApplicationContext()).showFirstDialog();
			break;
		case 154:
			this.removeMessages(154);
			try {
				// The statistics SDK is started only when data connection is allowed and stat
				// upload is not disabled. Its upload interval is 1000 * 60 * 60 * 24 = 86,400,000
				// ms, one day. Any exception is swallowed.
				if (SettingManager.getInstance(ime.getApplicationContext())
						.getAllowDataConnection()
						&& !(SettingManager.getInstance(ime.getApplicationContext()).isStatUploadDisabled())) {
					MiStatInterface.initialize(ime.getApplicationContext(),
							"YOUR_MISTAT_APP_ID", "YOUR_MISTAT_APP_KEY", "AppChannel");
					MiStatInterface.setUploadPolicy(4,
							1000 * 60 * 60 * 24);
					MiStatInterface.enableLog();
				}
			} catch (final Exception e) {
			}
			break;
		case 155: {
			this.removeMessages(155);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.import.contact");
				ime.getApplicationContext().sendBroadcast(intent);
			} catch (final Exception e) {
			}
		}
			break;
		case 156: {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse("http://portal.example/wap");
				intent.setData(content_url);
				// The view intent needs FLAG_ACTIVITY_NEW_TASK because it is started from the
				// application context; a failure, such as no app to handle it, is swallowed.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ime.getApplicationContext().startActivity(intent);
			} catch (final Exception e) {
			}
		}
			break;
		case 157: {
			// Runs onStaleMessage only when no 67 commit is queued on the main handler, so a
			// pending commit takes precedence.
			if (!SogouIME.mainHandler(ime).hasMessages(67)) {
				SogouIME.onStaleMessage(ime);
			}
		}
		break;
		case 158: {
			if (msg.obj != null && msg.obj instanceof TextCorrection) {
				TextCorrection correction = (TextCorrection) msg.obj;
				Message msgBack = SogouIME.mainHandler(ime).obtainMessage();
				msgBack.what = msg.what;
				msgBack.obj = msg.obj;
				// obj must be a TextCorrection, or nothing happens. While the above-keyboard popup
				// exists and a correction is pending, the same what and obj are re-posted 500 ms
				// later, repeating until that clears; otherwise the popup is shown now.
				if (SogouIME.aboveKeyboardPopup(ime) != null && ime.isCorrectionPending()) {
					SogouIME.mainHandler(ime).sendMessageDelayed(msgBack, 500);
				} else {
					SogouIME.showCorrectionPopup(ime, correction);
				}
			}
		}
		break;
		case 159: {
			InputConnection castOf = ime.getWrappedInputConnection();
			if (castOf == null) {
				// retry once the input connection is available
				Message tmpMsg = SogouIME.mainHandler(ime).obtainMessage();
				tmpMsg.what = 159;
				// Re-posts 159 after 200 ms, and the return skips the rest of the method, so this
				// repeats until a connection exists.
				SogouIME.mainHandler(ime).sendMessageDelayed(tmpMsg, 200);
				return;
			}
			// With a connection, a pending correction is committed; otherwise the net holder's
			// content view is refreshed when both the holder and the view exist.
			if (SogouIME.commitCorrectionPending(ime)) {
				ime.commitCorrection();
			} else {
				if (SogouIME.netHolder(ime) != null && SogouIME.netHolder(ime).getContentView() != null) {
					SogouIME.netHolder(ime).getContentView().refresh();
				}
			}
		}
		break;
		case 160: {
			this.removeMessages(160);
			AccessUtils.getInstance().speakBlindText(SogouIME.mToast(ime));
		}
		break;
		case 161:
			if (SogouIME.netHolder(ime) != null) {
				SogouIME.netHolder(ime).update(SogouIME.emojiHolder(ime), null);
			}
			break;
		case 162: {
			String url = (String)msg.obj;
			int source = msg.arg1;
			// The search launch runs on a new thread, off this handler's thread, and is given this
			// handler, the URL from obj and the source from arg1.
			new Thread(new SearchLaunchTask(this, url, source)).start();
			break;
		}
		case 163:
			SogouIME.setLastTimestamp(ime,System.currentTimeMillis());
			SogouIME.updateCandidateVisibility(ime);
			break;
		case 164:
			// Undoes case 163: clears the timestamp and drops any queued 163.
			SogouIME.handwritingPopup2(ime,false);
			SogouIME.setLastTimestamp(ime,0L);
			SogouIME.mainHandler(ime).removeMessages(163);
			// When the setting guide activity is alive, its guide state is set to 1 and its own
			// handler is sent message 101 after 500 ms.
			if (SettingGuideActivity.instance != null) {
				SettingGuideActivity.instance.guideState = 1;
				SettingGuideActivity.instance.guideHandler.sendEmptyMessageDelayed(101, 500);
			}
			try {
				// Directories are ensured before the keyboard settings are rebuilt and reloaded.
				// With option T on, optionMode becomes 1 and a layoutType of 0 becomes 1, while
				// other layout types stay as they are.
				SogouIME.ensureDirectories(ime);
				Log.d("IME_STARTUP","loadThemeOnCreate success!!!");
				SogouIME.setKeyboardSettings(ime,new KeyboardSettings(SogouIME.getThemeManager(ime),SettingManager.getInstance(ime.getApplicationContext())));
				KeyboardSettings.loadSettings(SogouIME.keyboardSettings(ime));
				if (SettingManager.getInstance(ime.getApplicationContext()).isOptionT()) {
					SogouIME.keyboardSettings(ime).optionMode = 1;
					if (SogouIME.keyboardSettings(ime).layoutType == 0) {
						SogouIME.keyboardSettings(ime).layoutType = 1;
					}
				}
				// The config flag is true only when the input buffer's keyboard is not 1 and
				// hardKeyboardHidden is 1; for example, keyboard 2 with hidden 1 gives true, and
				// keyboard 1 gives false.
				KeyboardSettings
						.setConfigEnabled(SogouIME.keyboardSettings(ime),
								!(SogouIME.inputBuffer(ime).keyboard == 1)
										&& (SogouIME.inputBuffer(ime).hardKeyboardHidden == 1));
				ThemeLayoutManager.getInstance(ime.getApplicationContext());

				if (!SogouIME.metaState(ime)) {
					SogouIME.candidatePanel(ime);
				}
				// Input is restarted only when the input view is shown, passing inputDialog and
				// deleteCount as the two arguments of both onStartInput and onStartInputView.
				if (ime.isInputViewShown()) {
					ime.onStartInput(SogouIME.inputDialog(ime), SogouIME.deleteCount(ime));
					ime.onStartInputView(SogouIME.inputDialog(ime), SogouIME.deleteCount(ime));
				}

				if (!SogouIME.metaState(ime)) {
					ime.attachTouchListener(SogouIME.rootContainer(ime),ViewType.KEYBOARD_VIEW);
				}

				SogouIME.refreshCloudFlags(ime);

			} catch (final NullPointerException ne) {
				// A NullPointerException anywhere in this setup removes the theme zip files and
				// then ends the process, first with killProcess and then with System.exit.
				ne.printStackTrace();
				SogouIME.clearThemeZipFiles(ime
						.getApplicationContext());
				int pid = android.os.Process.myPid();
        		android.os.Process.killProcess(pid);
        		System.exit(0);
			}
		break;
		case 165:
			SogouIME.mainHandler(ime).removeMessages(165);

			// Stamps the privilege task with the current time before updating candidate
			// visibility; case 166 resets that stamp to 0.
			SogouIME.postPrivilegeTask(ime,System.currentTimeMillis());
			SogouIME.updateCandidateVisibility(ime);
			break;
		case 166:
			// Mirrors 164 for the privilege task: it stamps the task with 0, drops queued 166,
			// restarts input and reattaches views under the same kill-on-NullPointerException
			// rule. refreshInputState follows the try, so it runs only when no such exception
			// occurred.
			SogouIME.dismissFloatInputWindow(ime,false);
			SogouIME.postPrivilegeTask(ime,0L);
			SogouIME.mainHandler(ime).removeMessages(166);

			try {
				if (ime.isInputViewShown()) {
					ime.onStartInput(SogouIME.inputDialog(ime), SogouIME.deleteCount(ime));
					ime.onStartInputView(SogouIME.inputDialog(ime), SogouIME.deleteCount(ime));
				}

				if (!SogouIME.metaState(ime)) {
					SogouIME.rootContainer(ime).setCandidatesView(SogouIME.netHolder(ime));
					SogouIME.rootContainer(ime).setKeyboardView(SogouIME.keyboardView(ime));
					ime.attachTouchListener(SogouIME.rootContainer(ime), ViewType.KEYBOARD_VIEW);
				}
			} catch (final NullPointerException ne) {
				ne.printStackTrace();
				SogouIME.clearThemeZipFiles(ime
						.getApplicationContext());
				int pid = android.os.Process.myPid();
        		android.os.Process.killProcess(pid);
        		System.exit(0);
			}
			// The keyboard type is resolved from the settings' imeType and passed together with
			// that same imeType.
			SogouIME.refreshInputState(ime,KeyboardSettings.resolveImeKeyboardType(SogouIME.keyboardSettings(ime),
					SogouIME.keyboardSettings(ime).imeType),SogouIME.keyboardSettings(ime).imeType);
			break;
		case 167: {
			SogouIME.mainHandler(ime).removeMessages(167);

			Context context = ime.getApplicationContext();
			boolean enableVibration = SogouIME.nightMode;
			// Example with nightMode true, a stored flag of true and an int setting of 0: the
			// first block is skipped, so there is no -44 change and no counter bump. The second
			// block sees (0 == 1) as false, which differs from true, and writes 1.
			if (SettingManager.getInstance(context).isEnabledFlag() != enableVibration) {
				SettingManager.getInstance(context).setEnabledFlag(enableVibration, false);
				ime.applySettingChange(-44,null,false,0,0);
				StatisticsData.getInstance(context).vibrationChangeCount++;
			}
			if ((SettingManager.getInstance(context).getIntSetting() == 1) != enableVibration) {
				SettingManager.getInstance(context).setIntSetting(enableVibration?1:0, false);
			}
			break;
		}
		case 168:
			this.removeMessages(168);
			SogouIME.reloadCandidateList(ime);
			break;

		case 169: {
			this.removeMessages(169);
			Bundle data = msg.getData();
			String jsonString = data.getString("category_json");
			// The candidate list is cleared and refilled only when "category_json" is present; a
			// missing key leaves the list as it is.
			if (jsonString != null) {
				SogouIME.getCandidateList(ime).clear();
				CardTemplateLoader.parseCategories(SogouIME.getCandidateList(ime), jsonString);
			}
			break;
		}
		case 170:
			this.removeMessages(170);
			SogouIME.refreshTibetanSettings(ime);
			break;
		case 171:
			this.removeMessages(171);
			SogouIME.refreshSymbolData(ime);
			break;
		case 172:
			this.removeMessages(172);
			try {
				Intent intent = new Intent(ime
						.getApplicationContext(), AutoUpgradeReceiver.class);
				intent.setAction("sogou.action.gamelist");
				ime.getApplicationContext().sendBroadcast(intent);
			} catch (final Exception e) {
			}
			break;
		case 173:
			this.removeMessages(173);
			if (ime.floatCandidatePopup != null
					&& ime.floatCandidatePopup.getContentView() != null) {
				// INVISIBLE hides the content view but keeps its layout space.
				ime.floatCandidatePopup.getContentView()
						.setVisibility(View.INVISIBLE);
			}
			break;
		case 174:
			this.removeMessages(174);
			// The holder and the region are dismissed only while the region is showing; case 175
			// does the same for the secondary popup window.
			if (SogouIME.touchableRegion(ime) != null
					&& SogouIME.touchableRegion(ime).isShowing()) {
				SogouIME.getKeyboardHolder(ime).dismissHolder();
				SogouIME.touchableRegion(ime).dismiss();
			}
			break;
		case 175:
			this.removeMessages(175);
			if (SogouIME.secondaryPopupWindow(ime) != null) {
				if (SogouIME.secondaryPopupWindow(ime).isShowing()) {
					SogouIME.secondaryPopupWindow(ime).dismiss();
					SogouIME.editorInfo(ime).dismissHolder();
				}
			}
			break;

		case 176:
			this.removeMessages(176);
			SogouIME.refreshEmojiData(ime);
			break;

		case 177:
			this.removeMessages(177);
			EggManager.getInstance(ime.getApplicationContext()).dismissEgg();
			break;
		case 178: {
			// Posts a type-125 task only when findRequest finds none; otherwise it only logs
			// through primaryLabels. Case 179 does the same for type 126 with its own download
			// task.
			if (BackgroundService.getInstance(appContext).findRequest(125) == -1) {
				XiaomiQutuUpdateTask task = new XiaomiQutuUpdateTask(appContext);

				BackgroundTask request1 = BackgroundTaskFactory.create(
						125, null, null, null, task,
						false);
				request1.setCanceled(true);
				request1.setKeepAlive(false);
				task.bindRequest(request1);
				BackgroundService.getInstance(appContext).postRequest(request1);
			} else {// 本次请求被丢弃
				SogouIME.primaryLabels(ime,"has this request,ignore!! ");
			}
		}
			break;
		case 179: {
			if (BackgroundService.getInstance(appContext).findRequest(126) == -1) {
				XiaomiEggDownloadTask task = new XiaomiEggDownloadTask(appContext);

				BackgroundTask request2 = BackgroundTaskFactory.create(
						126, null, null, null, task,
						false);
				request2.setCanceled(true);
				request2.setKeepAlive(false);
				task.bindRequest(request2);
				BackgroundService.getInstance(appContext).postRequest(request2);
			} else {// 本次请求被丢弃
				SogouIME.primaryLabels(ime,"has this request,ignore!! ");
			}
		}
			break;
		case 180: {
			this.removeMessages(180);

			SogouIME.loadLabels(ime,appContext);
		}
			break;

		case 181: {
			SogouIME.showSwitchHint(ime);
		}
			break;
		case 182: {
			// After queued copies are cleared, the check time is stored before the duplicate
			// check, so it advances even when the request is skipped.
			this.removeMessages(182);
			// 更新检查时间
			SettingManager.getInstance(ime.getApplicationContext())
					.setLongSetting("update_emoji_time",
							System.currentTimeMillis(), true);
			String url = UpdateMessageReader.getPackageDownloadUrl();
			// Duplicates are matched by type 131, the value 2 and the download URL. A new task
			// gets its base directory set before it is bound and posted.
			if (BackgroundService.getInstance(ime.getApplicationContext())
					.findRequest(
							131, 2, url) == -1) {
				EmojiPackageUpdateTask task = new EmojiPackageUpdateTask();
				task.setBaseDir(Environment.EMOJI_UPDATE_PACKAGE_SD);
				BackgroundTask request = BackgroundTaskFactory.create(
						131, null, url, null, task,
						null, false);
				task.bindRequest(request);
				BackgroundService.getInstance(ime.getApplicationContext())
						.postRequest(request);
			} else {
				SogouIME.primaryLabels(ime,"has this request,ignore!! ");
			}
		}
			break;
		case 183:
			ime.checkDailyUpdate();
			break;
		}
	}

}
