/*
 * Receives the app's own broadcasts and alarms and turns each Intent action into one piece of
 * background work: rolling the daily input statistics, arming randomized alarms, showing upgrade
 * and download dialogs, or queueing network tasks. Most handlers follow one pattern: check a
 * feature switch and a throttle timestamp held in SettingManager, wrap a worker object in a
 * BackgroundTask from BackgroundTaskFactory, skip it if BackgroundService already holds an equal
 * request or one of that type, then mark and post it. Throttles treat a negative elapsed time as a
 * clock that moved backwards and let the work run. Finished tasks call back into
 * notifyRequestFinish, which forwards to the UpgradeMessageHandler. Static flags and static
 * accessor methods let the handler, the dialog listeners and the IME read and change this
 * receiver's state.
 */
package com.sohu.inputmethod.settings;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.evrovan.upd.webserver.UpdatePublicKeyController;
import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

import unnamed.ExpressionTabRequest;
import unnamed.ReaderTemplateRequest;
import unnamed.QQExpressionRequest;
import unnamed.QQExpressionDownloadListener;
import unnamed.GifRequest;
import unnamed.MiniKanataRequest;
import unnamed.SymbolRequestCallback;
import unnamed.WhiteListTask;
import unnamed.GameListStore;
import unnamed.ImmediateMsgRequest;
import unnamed.ProductUploadTask;
import unnamed.UpdateNotifier;
import unnamed.BackgroundTask;
import unnamed.BackgroundTaskFactory;
import unnamed.TaskFinishHandler;
import unnamed.MiAdDownloadTask;
import unnamed.MiAdStatisticUploadTask;
import unnamed.OpenPlatformWorker;
import unnamed.UpgradeMessageHandler;
import unnamed.ModifyDictConfirmListener;
import unnamed.ModifyDictCancelListener;
import unnamed.HotDictUpgradeListener;
import unnamed.UpgradeFinishListener;
import unnamed.DictUpgradeTask;
import unnamed.HotDictConfirmListener;
import unnamed.HotDictCancelListener;
import unnamed.CellDictDownloadListener;
import unnamed.UpgradeDismissListener;
import unnamed.NotificationCancelListener;
import unnamed.UpgradeIgnoreListener;
import unnamed.ApkInstallListener;
import unnamed.ContactIndexer;
import unnamed.UserDictSyncRequest;
import unnamed.CloudInputRequest;
import unnamed.UseTimeReportRequest;
import unnamed.DictBackupTask;
import unnamed.ErrorLogUploadTask;
import unnamed.SendContactDataTask;
import unnamed.DataStopTask;
import unnamed.SafeUrlTask;
import unnamed.NetSwitchController;
import unnamed.NetworkTestUploadTask;
import unnamed.PersonCenterTask;
import unnamed.AutoSyncDictTask;
import unnamed.RecommendDataRequest;
import unnamed.WeatherRequest;
import unnamed.DictDownloadTask;
import unnamed.NetRequestTask;
import unnamed.WallpaperRequest;
import unnamed.PingbackConfig;
import unnamed.DictUpdateRequest;
import unnamed.ThemeStatusRequest;
import unnamed.AliveAppRequest;
import unnamed.AliveRequest;
import unnamed.AliveInputRequest;
import unnamed.HotDictRequest;
import unnamed.VoiceUploadRequest;
import unnamed.NetNotifyRequest;
import unnamed.UpdateManager;
import unnamed.PingbackSender;
import unnamed.McdCooperTask;
import unnamed.DefaultRequestCallback;
import unnamed.OfflineSpeechPingbackTask;
import unnamed.ExploreSwitchHelper;
import unnamed.DataUploadFlags;
import unnamed.AppInfo;
import unnamed.EmojiMessageUpdateTask;
import unnamed.MagnifierDictRequest;

/**
 * Each broadcast enters through onReceive, which stores the Context that every other method
 * depends on, so no helper here may run before onReceive on the same instance. Lazily cached
 * request fields live only as long as this instance, while the static fields are shared by every
 * instance and by other classes. As a TaskFinishHandler it is passed to BackgroundTaskFactory by
 * the methods that want a completion callback; calls that pass null or use the shorter factory
 * overloads get no callback.
 */
public class AutoUpgradeReceiver extends BroadcastReceiver implements TaskFinishHandler
{
	/**
	 * Action set on the Intent sent to PublicDialogTokenActivity for a new-software prompt; it has
	 * package access so other classes in this package can match the same string.
	 */
	static final String SHOW_NEWSOFTWARE_PROCESS_DIALOG="showNewSoftwareProcessDialog";
	/**
	 * The four action constants below are never broadcast; each is set on an explicit Intent to
	 * PublicDialogTokenActivity, which decides which dialog to show from the action.
	 */
	private static final String ACTION_SHOW_CANCEL_DOWNLOADING_DIALOG = "showCancelDownloadingDialog";
	private static final String ACTION_SHOW_WITHOUT_SDCARD_DIALOG= "showWithoutSDcardDialog";
	private static final String ACTION_SHOW_INSTALLED_SDCARD_DIALOG= "show_installedsdcard_dialog";
	private static final String ACTION_SHOW_CANCEL_NETNOTIFY_DOWNLOAD_DIALOG = "show_cancel_netnotify_download_dialog";
	/**
	 * Waiting periods in days, indexed by the data-connection refuse count. Index 0 gives 3 days
	 * and index 4 gives 60; a count above 4 is clamped to the last entry, so a count of 9 also
	 * waits 60 days.
	 */
	private static final int[] intervalDaysOptions = {3, 7, 15, 30, 60};
	
	/**
	 * Overwritten at the start of every onReceive, before anything else reads it.
	 */
	private Context context;
	/**
	 * Static, so one CloudInputRequest is shared by every receiver instance; it is built with the
	 * Context of whichever call first finds it null and is reused by both uploadCloudInput and
	 * uploadPingCloudInput.
	 */
	private static CloudInputRequest cloudInputRequest;
	
	/**
	 * Set true after each daily statistics rollover; nothing in this class clears it, so other
	 * code that reads it owns the reset.
	 */
	public static boolean dayUpgradeDone = false;
	/**
	 * Set by the half-year and one-year manual-upgrade actions, which always clear the other flag,
	 * so at most one of these two is true after either action runs.
	 */
	public static boolean halfYearTipPending = false;
	public static boolean oneYearTipPending = false;
	/**
	 * Set when a hot-dictionary retry alarm fires while the required network is down; read through
	 * isNextTimeWifiPending and cleared by resetNextTimePending.
	 */
	private static boolean nextTimeWifiPending = false;
	private static boolean nextTimeMobilePending = false;
	public static boolean unusedFlag = false;
	/**
	 * Holds the auto-update-tips preference as read from the default SharedPreferences just before
	 * autoUpgrade queues a hot-dictionary request; it is not refreshed anywhere else in this
	 * class.
	 */
	boolean prefFlag;
	
	// 为true时，热词请求(type 4)结束后通知handler
	private boolean requestFinishPending = false;
	/**
	 * Receives the message codes this class posts: 0 and 2 from notifyRequestFinish, 1 from the
	 * locked-SIM check, 6 and 7 as one-hour or fifteen-minute retries, 11 for the
	 * installed-to-sdcard notice and 24 with an APK path Bundle. Retries 6 and 7 are cleared with
	 * removeMessages before new ones are posted, so only one of each is pending at a time.
	 */
	private Handler handler = new UpgradeMessageHandler(this);  
	
	/**
	 * The most recently built task; almost every request method overwrites it, and static
	 * accessors expose it to the handler and listeners, so its value after a call reflects only
	 * the last request made.
	 */
	private BackgroundTask currentRequest;
	/**
	 * The advertise, message-list, product, wallpaper, dict, theme and hardware-data fields are
	 * created on first use and reused by later calls on the same instance; the alive, voice and
	 * upload fields are replaced on every call.
	 */
	private MiAdDownloadTask advertiseUpdateRequest;
	private ImmediateMsgRequest immediateMsgRequest;
	private MiAdStatisticUploadTask advertiseStatisticsRequest;
	private DictBackupTask autoSyncUploadRequest;
	private DictDownloadTask recommendationRequest;
	private SendContactDataTask stringRequest;
	private NetRequestTask netRequest;
	private WallpaperRequest wallpaperRequest;
	private DictUpdateRequest dictRequest;
	private ThemeStatusRequest themeStatusRequest;
	private DataStopTask sendUserInputsRequest;
	private ProductUploadTask dimProductInfoRequest;
	private AliveRequest aliveRequest;
	private AliveInputRequest aliveInputRequest;
	private AliveAppRequest aliveAppRequest;
	private VoiceUploadRequest voiceRequest;
	private HotDictRequest hotdictRequest;
	private DataUploadFlags hwDataRequest;  
	
	/**
	 * Dispatches on the Intent action; the branches are mutually exclusive, so the first matching
	 * action wins. Branches written as constant.equals(action) and those guarded by a null check
	 * are both null-safe, so a null action reaches the final else, which runs autoUpgrade when any
	 * network is available. Several listed actions have empty bodies and so are consumed without
	 * doing anything.
	 */
	@Override
	public void onReceive(Context context, android.content.Intent i)
	{
		logDebug(" <<<<<<<<<<< receive the upgrade dict broadcast >>>>>>>>>>>>>");
		// Environment.getInstance is called with the incoming Context before any branch so that
		// the static Environment checks used below have a Context to work with.
		Environment.getInstance(context);
		this.context = context;
		if(i.getAction() != null && i.getAction().equals("sogou.action.statisticsdata.onedayup"))
		{
			//电池检查时防止多次上报
			long currentTime = System.currentTimeMillis();
			// Milliseconds since the last daily rollover. A daily action and a battery-driven
			// resend can both arrive, so a second rollover inside four hours is ignored.
			long elapsed = currentTime - SettingManager.getInstance(this.context).getLastTimestamp();
			// Four hours is 14,400,000 ms and fits an int without overflow. Example: last rollover
			// at 08:00, broadcast at 10:00, elapsed 7,200,000 is neither <= 0 nor >= the minimum,
			// so nothing is rolled.
			long minInterval = 1000 * 60 * 60 * 4;
			// elapsed <= 0 covers a clock set backwards or a stored time equal to now; in both
			// cases the rollover proceeds instead of stalling until the clock catches up.
			if(elapsed <= 0L || elapsed >= minInterval)
			{
				// The timestamp is stored before the counters are moved, so a duplicate broadcast
				// arriving during this work already sees the new time.
				SettingManager.getInstance(this.context).setLastTimestamp(currentTime,false);
				// Yesterday's input and commit counts take today's values and today's counts
				// restart at zero; the order matters, since zeroing first would lose the day's
				// totals.
				StatisticsData.getInstance(this.context).lastDayInputCount = StatisticsData.getInstance(this.context).todayInputCount;
				StatisticsData.getInstance(this.context).lastDayCommitCount = StatisticsData.getInstance(this.context).todayCommitCount;
				StatisticsData.getInstance(this.context).todayInputCount = 0;
				StatisticsData.getInstance(this.context).todayCommitCount = 0;
				// The record strings are copied into new String objects and today's records are
				// reset to a single space rather than to null, so later appends and reads never
				// meet a null.
				StatisticsData.getInstance(this.context).lastDayInputRecord = new String(StatisticsData.getInstance(this.context).todayInputRecord);
				StatisticsData.getInstance(this.context).lastDayCommitRecord = new String(StatisticsData.getInstance(this.context).todayCommitRecord);
				StatisticsData.getInstance(this.context).todayInputRecord = " ";
				StatisticsData.getInstance(this.context).todayCommitRecord = " ";
				dayUpgradeDone = true;
				StatisticsData.getInstance(this.context).lastDayActiveCount = StatisticsData.getInstance(this.context).todayActiveCount;
				StatisticsData.getInstance(this.context).todayActiveCount = 0;
				// Each rollover re-arms the alive alarm and the person-center upload alarm with
				// fresh random delays, so both fire roughly once a day at varying times.
				setNextAliveTime();
				setNextPersonCenterUploadTime();
				// The IME's static counterANegative flag is made to mirror the reset-counter
				// setting on each rollover, whatever its previous value.
				if(SettingManager.getInstance(this.context).isResetCounterNegative())
				{
					SogouIME.counterANegative = true;
				}
				else
				{
					SogouIME.counterANegative = false;
				}
				// The date log and statistics op 100 are only sent when an IME instance exists;
				// without one, the counters still roll but nothing is reported.
				if(SogouIME.instance != null)
				{
					SogouIME.instance.logDate();
					SogouIME.instance.sendStatisticsOp(100);
				}
			}
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.upload.cloudinput"))
		{
			uploadCloudInput();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.update.smartsearch.config"))
		{
			i.getIntExtra("sogou.extra.request.config.number",0);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.upload.pingcloudinput"))
		{
			uploadPingCloudInput();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.closenotify")) 
		{
			// The notification id defaults to 1 when the extra is missing; the "notification"
			// string is the value of Context.NOTIFICATION_SERVICE.
			int id = i.getIntExtra("notificationid", 1);
			logDebug("clear the status bar for intent = " + i);
			NotificationManager nm = (NotificationManager) this.context.getSystemService("notification");
            nm.cancel(id);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.senduserinputs"))
		{
			sendUserInputs();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.send.errorlog"))
		{
			sendErrorLog();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.send.dimproductinfo.data"))
		{
			// Product info is only uploaded over Wi-Fi; on a mobile connection the broadcast is
			// dropped rather than retried.
			if(Environment.isWifiConnected(this.context))
			{
				sendDimProductInfo();
			}
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.autosync"))
		{
			autoSyncPcAndDictUpload();
		}
		else if ("sogou.action.autosyncdict".equals(i.getAction()))
		{
			autoSyncDict();
		}
		else if("sogou.action.auto.upload.personcenter.data".equals(i.getAction()))
		{
			// Upload type defaults to 1 when the alarm Intent carries no extra, which is the case
			// for the alarm armed by setNextPersonCenterUploadTime.
			int pcdata_type = i.getIntExtra("pcdata_type", 1);
			uploadPersonCenterData(pcdata_type);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.modifydict"))
		{
			showModifyDictDialog();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.newsoftware"))
		{
			// All four extras are forwarded as they are, so any missing one reaches the dialog
			// activity as null.
			String tips = i.getStringExtra("sogou.upgrade.tips");
			String url = i.getStringExtra("sogou.upgrade.url");
			String type = i.getStringExtra("sogou.upgrade.type");
			String md5 = i.getStringExtra("sogou.upgrade.apkmd5");
			showNewSoftwareDialog(tips, url,type,md5);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.installsoftware"))
		{
			String filename = i.getStringExtra("sogou.extra.version.intro");
			installDownloadedApk(filename);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.installsoftware.custom"))
		{
			showInstallCustomSoftwareDialog();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.nothing"))
		{
			logDebug("[[onReceive]] do nothing >>>>");
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.upgrade.alive"))
		{
			// The alive report is only considered while the IME input view is on screen, so a
			// pending alarm that fires with the keyboard hidden does nothing and waits for the
			// next rearm.
			if (SogouIME.instance != null && SogouIME.instance.isInputViewShown()) {
				long currentTime = System.currentTimeMillis();
				// At most one report per 24 hours (86,400,000 ms); a negative difference means the
				// clock went backwards and the report is allowed.
				if (currentTime - SettingManager.getInstance(this.context).getLastUpdateAliveRequestTime() > 1000 * 60 * 60 * 24
						|| currentTime - SettingManager.getInstance(this.context).getLastUpdateAliveRequestTime() < 0) {
					// If data connections are allowed the report goes out now; otherwise the
					// refuse count chooses how long to wait after the last refusal.
					if (SettingManager.getInstance(this.context).getAllowDataConnection()) {
						sendUpdateAlive();
					} else {
						int userChoosePos = SettingManager.getInstance(this.context).getDataConnectionRefuseCount(); 
						// A negative refuse count is treated as no recorded refusal, so the report
						// is sent at once.
						if (userChoosePos < 0) {
							sendUpdateAlive();
						} else {
							int days;
							if (userChoosePos >= 0 && userChoosePos <= 4) {
								days = intervalDaysOptions[userChoosePos];
							} else if (userChoosePos > 4) {
								days = intervalDaysOptions[intervalDaysOptions.length - 1];
							} else {
								days = 0;
							}
							// The 1000L literal makes this long arithmetic; 60 days is
							// 5,184,000,000 ms, which would overflow an int whose maximum is
							// 2,147,483,647.
							long changedInterval = 1000L * 60 * 60 * 24 * days;
							long timeInterval = currentTime - SettingManager.getInstance(this.context).getLastDataConnectionRefuseTime();
							// Example: refuse count 1 selects 7 days, 604,800,000 ms; if the
							// refusal was 3 days ago the interval is smaller and nothing is sent,
							// after 8 days it is sent. A negative interval, from a clock moved
							// back, also sends.
							if (timeInterval > changedInterval) {
								sendUpdateAlive();
							} else if (timeInterval < 0) {
								sendUpdateAlive();
							}
						}
					}
				}
			}
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.upgrade.alive.input"))
		{
			sendUpdateAliveInput();
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.upgrade.alive.app"))
		{
			sendUpdateAliveApp();
		}
		else if ("sogou.upgrade.hotdict.dialog".equals(i.getAction()))
		{
			showHotdictDialog();
		}
		else if ("sogou.upgrade.hotdict.list".equals(i.getAction()))
		{
		}
		else if("sogou.action.upload.voice".equals(i.getAction()))
		{
			uploadVoice();
		}
		else if("sogou.action.recommend.installapk".equals(i.getAction()))
		{
			String apkPath = i.getStringExtra("apkLocalPath");
			int notifyId = i.getIntExtra("sogou.notify.id", 1);
			logDebug("apk local path is:"+apkPath);
			// Message 24 carries the APK path and notification id in a Bundle so the install runs
			// from the handler rather than inside onReceive; the id defaults to 1.
			Message msg = Message.obtain(handler, 24);
			Bundle data = new Bundle();
			data.putString("apkpath", apkPath);
			data.putInt("notifyid", notifyId);
			msg.setData(data);
			handler.sendMessage(msg); 
		}
		else if("sogou.action.platform.installapk".equals(i.getAction()))
		{
			String apkPath = i.getStringExtra("apkLocalPath");
			int notifyId = i.getIntExtra("sogou.notify.id", 1);
			logDebug("apk local path is:"+apkPath);
			// Unlike the recommend branch, the platform APK is installed directly within onReceive
			// and its notification cancelled.
			installPlatformApk(apkPath, notifyId);
		}
		else if ("sogou.action.installed.sdcard.dialog".equals(i.getAction())) 
		{
			showInstalledSdcardDialog();
		}
		else if("sogou.action.installed.sdcard.notification".equals(i.getAction()))
		{
			handler.sendEmptyMessage(11);
		}
		else if ("sogou.action.upgrade.manually.tips.oneyear".equals(i.getAction()))
		{
			// The one-year tip replaces any pending half-year tip.
			oneYearTipPending = true;
			halfYearTipPending = false;
		}
		else if ("sogou.action.upgrade.manually.tips.halfyear".equals(i.getAction()))
		{
			// When the half-year alarm fires after more than a year has already passed, the
			// half-year tip is cancelled and the one-year tip scheduled instead of setting a
			// pending flag.
			if (Environment.isOverOneYear(context)) 
			{
				SettingManager.getInstance(context).cancelHalfYearTip();
				SettingManager.getInstance(context).scheduleOneYearTip();
			}
			else 
			{
				halfYearTipPending = true;
				oneYearTipPending = false;
			}
		}
		else if ("sogou.action.autoupgrade.hotdict.nexttime.wifi".equals(i.getAction())) 
		{
			// A hot-dictionary retry meant for Wi-Fi runs only if Wi-Fi is up now; both pending
			// flags are cleared first so a retry for the other network does not also fire later.
			// Otherwise the Wi-Fi flag records the missed retry.
			boolean state = Environment.isWifiConnected(this.context);
			if (state)
			{
				resetNextTimePending();
				scheduleHotdictUpgrade(false);
			} 
			else 
			{
				nextTimeWifiPending = true;
			}
		}
		else if ("sogou.action.autoupgrade.hotdict.nexttime.mobile".equals(i.getAction()))
		{
			// Same as the Wi-Fi branch, but requires a mobile connection and records the mobile
			// flag when none is present.
			boolean state = Environment.isMobileConnected(this.context);
			if (state) {
				resetNextTimePending();
				scheduleHotdictUpgrade(false);
			} 
			else 
			{
				nextTimeMobilePending = true;
			}
		}
		else if ("sogou.action.cancel.downloading.dialog".equals(i.getAction()))
		{
			showCancelDownloadingDialog(i);
		}
		else if ("sogou.action.cancel.pseudo.downloading".equals(i.getAction()))
		{
			showCancelPseudoDownloadDialog(i);
		}
		else if ("sogou.action.error.downloading.hotdictad".equals(i.getAction())) 
		{
		}
		else if ("sogou.action.upload.testmobilenet".equals(i.getAction()))
		{
			// The network test runs only when enabled; on Wi-Fi it also needs the separate Wi-Fi
			// switch, while on a mobile connection the first switch is enough.
			if (SettingManager.getInstance(this.context).isNetTestEnabled()) {
				boolean netConditionSatisfied = true;
				if (Environment.isWifiConnected(this.context) && !SettingManager.getInstance(this.context).isNetTestOnWifiEnabled()) {
					netConditionSatisfied = false;
				} 
				if (netConditionSatisfied) {
					testMobileNet(i.getStringExtra("UP_VELOCITY"), i.getStringExtra("DOWN_VELOCITY"));
				}
			} 
		}
		else if ("sogou.action.qrcode.apkdownload.suspend".equals(i.getAction()))
		{
			// Here the id defaults to 0, unlike the closenotify branch above where it defaults to
			// 1.
			int notificationId = i.getIntExtra("notificationid", 0);
			NotificationManager nm = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.cancel(notificationId);
		} 
		else if ("sogou.action.autoupgrade.software".equals(i.getAction()))
		{
		} 
		else if ("sogou.action.autoupgrade.sharedobject".equals(i.getAction()))
		{
			boolean isWifi = false;
			// Extra sogou.extra.wifi equal to 1 means Wi-Fi; with no extras at all isWifi stays
			// false and no download starts.
			if(i != null && i.getExtras() != null)
			{
				isWifi = i.getIntExtra("sogou.extra.wifi", 0) == 1;
			}
			updateSharedObject(isWifi);
		} 
		else if ("sogou.action.autoupgrade.other".equals(i.getAction()))
		{
			runBackgroundRequests();
		} 
		else if ("sogou.action.qqexpression".equals(i.getAction()))
		{
			requestQqExpression();
		} 
		else if ("sogou.action.update.netswitch".equals(i.getAction()))
		{
			requestNetSwitch();
		} 
		else if ("sogou.action.save.pc.theme.name".equals(i.getAction()))
		{
			appendThemeName();
		} 
		else if(i.getAction() != null && i.getAction().equals("sogou.action.upload.mapcollectdata"))   
		{
			// Builds a type-22 task with this receiver as finish handler; it is posted only if no
			// equal request is queued and the service is not currently running a type-22 request.
			currentRequest = BackgroundTaskFactory.create(22, null, null, null, 
					new SafeUrlTask(this.context), null, this, false);
			if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1){
				if(BackgroundService.getInstance(this.context).getCurrentRequestType() != 22)
				{
					currentRequest.setCanceled(true);
					BackgroundService.getInstance(this.context).postRequest(currentRequest);
				}
			}
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.send.papaya.click"))
		{
			String downloadUrl = i.getStringExtra("downloadUrl");
			onPapayaClick(downloadUrl);
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.send.improve.contact.data"))
		{
			// The contact-data actions share startTaggedRequest, passing the action string as the
			// tag and 34 or 35 as the request type.
			startTaggedRequest(34, i.getAction());
		}
		else if(i.getAction() != null && i.getAction().equals("sogou.action.send.hmt.contact.data"))
		{
			startTaggedRequest(35, i.getAction());
		}
		else  if (i.getAction() != null && i.getAction().equals("sogou.action.upgrade.sogou.version.new.day.for.half.year"))
		{
			// The half-year dialog records when it was shown; the one-year dialog below records
			// nothing.
			showNewDayDialog(this.context.getString(R.string.msg_half_year));
			long currentTime = System.currentTimeMillis();
			SettingManager.getInstance(this.context).setLastHalfYearDialogTime(currentTime, false);
		}
		else  if (i.getAction() != null && i.getAction().equals("sogou.action.upgrade.sogou.version.new.day.for.one.year"))
		{
			showNewDayDialog(this.context.getString(R.string.msg_one_year));
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.upgrade.with.patch.upgrade.fail"))
		{
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.check.recommend.theme.status"))
		{
			checkRecommendThemeStatus();
		}
		else if	(i.getAction() != null && i.getAction().equals("sogou.action.check.recommend.data"))
		{
			checkRecommendData();
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.upgrade.netnotify"))
		{
			requestNetNotify();
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.cancel.netnotify.download"))
		{
			showCancelNetnotifyDialog(i);
		}
		else if (i.getAction() != null	&& i.getAction().equals("sogou.action.show.without.sdcard.dialog"))
		{
			showWithoutSdcardDialog();
		}
		else if (i.getAction() != null	&& i.getAction().equals("sogou.action.learn.user.dict"))
		{
			learnUserDictInBackground();
		}
		else if (i.getAction() != null	&& i.getAction().equals("sogou.action.lbsdict.installd.toast"))
		{
			// A toast is shown only when the MESSAGE extra is present.
			String stringInfo =i.getStringExtra("MESSAGE");
			if (stringInfo != null) 
			{
				showToast(stringInfo);
			}
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.import.contacts"))
		{
			importContacts();
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.send.hw.data"))
		{
			if(Environment.isWifiConnected(this.context))
			{
				sendHwData();
			}
		}
		else if (i.getAction() != null && i.getAction().equals("sogou.action.send.pingback.after.sogou.active"))
		{
			sendPingbackAfterActive(i.getStringExtra("pb_data"));
		} 
		else if ("sogou.action.upload.offline.speech.pingback".equals(i.getAction()))
		{
			uploadOfflineSpeechPingback();
		} 
		else if (i.getAction() != null && i.getAction().equals("sogou.action.update.sogou.wallpaper"))
		{
			requestWallpaper();
		} 
		else if (i.getAction() != null && i.getAction().equals("sogou.action.update.immediate.msg.word.list"))
		{
			requestImmediateMsgWordList();
		} 
		else if ("sogou.action.send.internet.requests.wifi".equals(i.getAction())) 
		{
			// Both internet-request actions need a live IME instance; the Wi-Fi variant records
			// the Wi-Fi request time and asks the IME to schedule its background tasks.
			if (SogouIME.instance != null) 
			{
				boolean state = Environment.isWifiConnected(this.context);
				if (state) 
				{
					SettingManager.getInstance(this.context).setLastWifiRequestTime(System.currentTimeMillis(),false);
					SogouIME.instance.scheduleBackgroundTasks(this.context);
				}
			}
		} 
		else if ("sogou.action.send.internet.requests".equals(i.getAction()))
		{
			if (SogouIME.instance != null) 
			{
				// Any available network is enough here; the mobile request time is recorded before
				// the IME is told the network state changed.
				boolean state = Environment.isNetworkAvailable(this.context);
				if (state)
				{
					SettingManager.getInstance(this.context).setLastMobileRequestTime(System.currentTimeMillis(),false);
					SogouIME.instance.onNetworkStateChanged();
				}
			}
		}
		else if ("sogou.action.check.city.name".equals(i.getAction()))
		{
			checkCityName();
		}
		else if ("sogou.action.update.entrance.recommend".equals(i.getAction()))
		{
		}
		else if("sogou.action.start.record.location.info.for.userinput".equals(i.getAction())) 
		{
			recordLocationForUserInput();
		}
		else if("sogou.action.send.defake.data".equals(i.getAction()))
		{
			sendDefakeData();
		}
		else if ("sogou.action.auto.mcd.cooper".equals(i.getAction())) 
		{
			runMcdCooper();
		}
		else if ("sogou.action.mcd.cooper.start".equals(i.getAction())) 
		{
			SettingManager.getInstance(this.context).setMcdCooperEnabled(true, false);
		}
		else if ("sogou.action.mcd.cooper.end".equals(i.getAction())) 
		{
			SettingManager.getInstance(this.context).setMcdCooperEnabled(false, false);
		}
		else if ("sogou.action.mcd.cooper.download".equals(i.getAction())) 
		{
			downloadMcdCooper();
		}
		else if ("sogou.action.lbsdict.netnotify".equals(i.getAction())) 
		{
			lbsNetNotify();
		}
		else if("sogou.action.open.upush.service".equals(i.getAction()))
		{
			// The upush switch is only changed when the sender extra matches the explore SDK name,
			// compared ignoring case; any other or missing sender is ignored.
			Bundle extra = i.getExtras();
			if (extra != null)
			{
				String sender = extra.getString("sender");
				if (sender!= null && sender.equalsIgnoreCase("sogou.explore.sdk"))
				{
					openUpushService();
				}
			}
		}
		else if("sogou.action.close.upush.service".equals(i.getAction())) 
		{
			Bundle extra = i.getExtras();
			if (extra != null)
			{
				String sender = extra.getString("sender");
				if (sender!= null && sender.equalsIgnoreCase("sogou.explore.sdk"))
				{
					closeUpushService();
				}
			}
		}
		else if ("sogou.action.update.public.key".equals(i.getAction())) 
		{
			updatePublicKey();
		}
        else if ("sogou.action.excute.for.one.hour".equals(i.getAction())) 
        {
        }
        else if ("sogou.action.excute.for.six.hour".equals(i.getAction()))
        {
            // The six-hour, half-day, day and week actions each run a bundle of checks and then
            // schedule their own next alarm.
            runSixHourTasks();
        }
        else if ("sogou.action.excute.for.half.day".equals(i.getAction()))
        {
            runHalfDayTasks();
        }
        else if ("sogou.action.excute.for.one.day".equals(i.getAction())) 
        {
            runOneDayTasks();
        }
        else if ("sogou.action.excute.for.one.week".equals(i.getAction())) 
        {
            runOneWeekTasks();
        }
        else if ("init.hortwords.sdk".equals(i.getAction())) 
        {
            ExploreSwitchHelper.initSdk(this.context);
        }
        else if ("check.kill.hortwords.sdk.process".equals(i.getAction())) 
        {
            ExploreSwitchHelper.checkKillSdkProcess(this.context);
        }
        else if ("real.kill.hortwords.sdk.process".equals(i.getAction())) 
        {
            ExploreSwitchHelper.killSdkProcess(this.context);
        }
        else if ("sogou.action.import.contact".equals(i.getAction()))
        {
            importContact();
        }
        else if ("sogou.action.xiaomi.advertise_update".equals(i.getAction()))
        {
        	// Advertise updates and statistics uploads through these actions require the festivity
        	// setting; the direct-update action below bypasses that check.
        	if (SettingManager.getInstance(this.context).isFestivityAllowed()) 
        	{
        		updateAdvertise();				
			}
        }
        else if("sogou.action.xiaomi.advertise_update_directly".equals(i.getAction()))
        {
        	updateAdvertiseDirectly();	
        }
        else if ("sogou.action.xiaomi.advertise_statistics.upload".equals(i.getAction())) 
        {
        	if (SettingManager.getInstance(this.context).isFestivityAllowed()) 
        	{
        		uploadAdvertiseStatistics();		
			}
        }
        else if ("sogou.action.xiaomi.direct.smartsearch.callback".equals(i.getAction()))
        {
        	SettingManager.getInstance(this.context).setSmartSearchEnabled(true);
        }
        else if ("sogou.action.gamelist".equals(i.getAction()))
        {
        	requestGameList();
        }
        else if (Environment.isNetworkAvailable(context)) {
			boolean isWifi = false;
			if(i != null && i.getExtras() != null)
			{
				isWifi = i.getIntExtra("sogou.extra.wifi", 0) == 1;
			}
			autoUpgrade(isWifi);
		}
	}
	
	/**
	 * Any exception from building or showing the toast is swallowed, so a failed toast never
	 * aborts onReceive.
	 */
	private void showToast(final String stringInfo) {
		try {
			Toast.makeText(context, stringInfo, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			//nothing to do
		}
	}

	/**
	 * The learn task runs on a new, untracked thread so onReceive returns at once; nothing here
	 * waits for it or keeps a reference.
	 */
	private void learnUserDictInBackground() {
		DictUpgradeTask userWordsLearnRequest = new DictUpgradeTask(this);
		Thread learnWorkThread = new Thread(userWordsLearnRequest);
		learnWorkThread.start();
	}

	/**
	 * Appends "|" and the stored theme name to the themeNames statistic, so two calls with names a
	 * and b add "|a|b".
	 */
	private void appendThemeName()
	{
		String path = SettingManager.getInstance(this.context).getPcThemeName();
		StatisticsData.getInstance(this.context).themeNames += "|"+path;
	}
	
	/**
	 * createInputDialog may return null and then no dialog is shown. The two buttons get listeners
	 * holding this receiver, which reach its state through the static accessors at the bottom of
	 * the class.
	 */
	private void showHotdictDialog() {
		AlertDialog dialog = SettingManager.getInstance(context).createInputDialog();
		if (dialog == null) {
			return;
		}
		dialog.setIcon(2130838063);
		dialog.setTitle(R.string.title_upgrade_hotdict_tip_dialog);
		dialog.setMessage(context.getString(R.string.msg_upgrade_hotdict_tip_dialog));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE,
				context.getString(R.string.ok), new HotDictConfirmListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE,
				context.getString(2131230819), new HotDictCancelListener(this));
		dialog.show();
	}
	
	/**
	 * The dialog cannot be dismissed by Back or an outside touch, so the user must pick update or
	 * later. With a null word the default message is kept. Any exception from show is printed and
	 * ignored.
	 */
	private void showNewDayDialog(String candidateWord) {
		AlertDialog dialog = SettingManager.getInstance(context).createInputDialog();
		if (dialog == null) {
			return;
		}
		dialog.setTitle(R.string.title_upgrade_software_version);
		if (candidateWord != null) {
			dialog.setMessage(context.getString(R.string.upgrade_sogou_software_dialog_msg, candidateWord));
		}
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.msg_go_update), 
				new CellDictDownloadListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.msg_delay_nexttime),
				new UpgradeDismissListener(this));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();			
		}
	}
	
	/**
	 * PublicDialogTokenActivity shows the prompt; FLAG_ACTIVITY_NEW_TASK is required because a
	 * receiver's Context is not an Activity.
	 */
	private void showNewSoftwareDialog(String message,String url,String updatetype,String md5)
	{
		logDebug("[[showNewSoftwareProcessDialog]]");
		Intent ii = new Intent(context,PublicDialogTokenActivity.class);
		ii.setAction(SHOW_NEWSOFTWARE_PROCESS_DIALOG);
		ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ii.putExtra("tips",message);
		ii.putExtra("url", url);
		ii.putExtra("upgradetype", updatetype);
		ii.putExtra("apkmd5", md5);
		this.context.startActivity(ii);
	}
	
	/**
	 * The notification id defaults to Integer.MIN_VALUE when absent and is handed to the confirm
	 * listener; the dialog title and message both use the ad download title extra.
	 */
	private void showCancelPseudoDownloadDialog(Intent i) {
		AlertDialog dialog = SettingManager.getInstance(context).createInputDialog();
		if (dialog == null) {
			return;
		}
		String name = i.getStringExtra("hotdictdialogaddownloadtitle");
		int notificationId = i.getIntExtra("notificationid", Integer.MIN_VALUE);
		dialog.setTitle(name);
		dialog.setMessage(context.getString(
				2131231006, name));
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, 
				context.getString(2131232071), 
				new NotificationCancelListener(this, notificationId));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, 
				context.getString(2131232066),
				new UpgradeIgnoreListener(this));
		dialog.show();
	}
	
	private void showCancelDownloadingDialog(Intent i) {
		Intent ii = new Intent(context,PublicDialogTokenActivity.class);
		ii.setAction(ACTION_SHOW_CANCEL_DOWNLOADING_DIALOG);
		ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(ii);
	}
	
	//通过后台下载进行升级
	private void installDownloadedApk(String versionname)
	{
		// The APK is taken from the fixed Environment.APK_FILE_PATH, then the software-update
		// notification is removed.
		CommonUtil.installApk(context, Environment.APK_FILE_PATH);
		NotificationManager nm = (NotificationManager) this.context.getSystemService("notification");
        nm.cancel(UpdateNotifier.softwareUpdateNotificationId);  
	}
	
	/**
	 * Offers to install the voice service APK with a single confirm button; nothing is shown when
	 * createInputDialog returns null.
	 */
	private void showInstallCustomSoftwareDialog()
	{
		logDebug("[[installCustomSoftwareProcessDialog]]");
		
			AlertDialog dialog = SettingManager.getInstance(context).createInputDialog();
			if (dialog == null) {
				return;
			}
			dialog.setTitle(R.string.voice_install_google_service_title);
			dialog.setMessage(context.getString(R.string.voice_install_google_service_content));
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.voice_install_google_service), new ApkInstallListener(this));
			dialog.show();
	}
	
	private void showInstalledSdcardDialog()
	{
		Intent ii = new Intent(context,PublicDialogTokenActivity.class);
		ii.setAction(ACTION_SHOW_INSTALLED_SDCARD_DIALOG);
		ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(ii);
	}
	
	/**
	 * Unlike the other dialogs this one is built directly. When the IME input view exists, the
	 * dialog is attached to its window token as an attached dialog and given
	 * FLAG_ALT_FOCUSABLE_IM, which changes how the window interacts with the input method. Without
	 * the view, the default attributes stay and any exception from show is swallowed.
	 */
	private void showModifyDictDialog(){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setIcon(2130838063);
		dialog.setTitle(2131231694);
		dialog.setMessage(context.getString(2131231546));
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();  
		if(SogouIME.instance !=null && SogouIME.instance.getInputContainerView() != null){
			lp.token = SogouIME.instance.getInputContainerView().getWindowToken();  
			lp.type =  WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;  
			window.setAttributes(lp);  
			window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new ModifyDictConfirmListener(this));
		dialog.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(2131230819), new ModifyDictCancelListener(this));
		try
		{
			dialog.show();
		}catch(Exception e)
		{
		}
	}
	
	/**
	 * Runs only when the feature and the auto-capitalize setting are both on. Duplicates are
	 * detected by type 68 through findRequest rather than by object equality. No finish handler is
	 * passed, so notifyRequestFinish is not called for this task.
	 */
	private void autoSyncDict(){
		if(AppInfo.isFeatureEnabled(this.context))
		{
			if(SettingManager.getInstance(this.context).isAutoCapitalize())
			{
				if(BackgroundService.getInstance(this.context).findRequest(68) == -1){
					AutoSyncDictTask task = new AutoSyncDictTask(this.context);
					currentRequest = BackgroundTaskFactory.create(68, "backgroud", null, null, task, false);
					task.bindRequest(currentRequest);
					currentRequest.setKeepAlive(false);
					currentRequest.setCanceled(true);
					BackgroundService.getInstance(this.context).postRequest(currentRequest);
					logDebug("openAutoSyncDict... postRequest");
				}
				else
				{
					logDebug("openAutoSyncDict... there is request in queue, just ignore the request");
				}
			}
		}
	}
 
	private void autoSyncPcAndDictUpload()
	{
		logDebug("Sync check for pc and dict upload");
		SettingManager setting = SettingManager.getInstance(context);
		// The ternary is true only when the feature is locked and the SIM changed; then message 1
		// is sent to the handler and no upload is attempted.
		if (setting.isFeatureLocked() ? setting.isSimChanged() : false) {
			handler.sendEmptyMessage(1);
		} else if (setting.isAutoSyncUploadEnabled()) {
			logDebug("upload the dict auto  .........");
			// The backup task writes its message to AutoSyncDictUpload-messagetmp.xml under the
			// files directory and is bound to its request only when that request is actually
			// posted.
			autoSyncUploadRequest = new DictBackupTask(
					this.context,
					setting.getSyncUserName(),
					setting.getTextK(),Environment.FILES_DIR+Environment.SYSTEM_PATH_SPLIT+"AutoSyncDictUpload-messagetmp.xml");
			currentRequest = BackgroundTaskFactory.create(1, null, null, null, autoSyncUploadRequest, null, this, false);
			if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1){
				autoSyncUploadRequest.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(this.context).postRequest(currentRequest);
			}
		}
	}
	
	/**
	 * Only request types 44, 45, 57 and 59 open the cancel dialog; the default -1 and any other
	 * type are ignored. The notification id defaults to 0.
	 */
	private void showCancelNetnotifyDialog(Intent i) {
		int requestType = i.getIntExtra("netnotifytype", -1);
		if (requestType == 44 || requestType == 45 || requestType == 57 || requestType == 59)
		{
			Intent iii = new Intent(context,PublicDialogTokenActivity.class);
			iii.setAction(ACTION_SHOW_CANCEL_NETNOTIFY_DOWNLOAD_DIALOG);
			iii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			iii.putExtra("RequestType", requestType);
			int id = i.getIntExtra("notificationid",0);
			iii.putExtra("NotificationID", id);
			this.context.startActivity(iii);
		}
	}
	
	/**
	 * Pending message 6 is dropped first because this schedules its own retry with message 7. If
	 * the input view is visible, the check is deferred by an hour. A finished type-4 task calls
	 * notifyRequestFinish, and HotDictUpgradeListener receives the trigger flag.
	 */
	private void scheduleHotdictUpgrade(boolean trigger) {
		handler.removeMessages(6);
		if (SogouIME.instance != null && SogouIME.instance.getInputContainerView() != null && 
				SogouIME.instance.getInputContainerView().isShown()) {
			handler.sendEmptyMessageDelayed(7, 60 * 60 * 1000);
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastCheckTime = SettingManager.getInstance(context).getLastHotDictCheckTime();
		// lastCheckTime of 0 means never checked and passes. Example: last check 10 minutes ago
		// gives 600,000 ms, which is under 900,000, so the request is retried in 15 minutes
		// instead of now.
		if (lastCheckTime != 0 && currentTime - lastCheckTime >= 0 && currentTime - lastCheckTime < 15 * 60 * 1000) {
			handler.sendEmptyMessageDelayed(7, 15 * 60 * 1000);
			return;
		}
		hotdictRequest = new HotDictRequest(context);
		hotdictRequest.setFinishListener(new HotDictUpgradeListener(this, trigger));
		currentRequest = BackgroundTaskFactory.create(4, null, null, null, hotdictRequest, null, this, false);
		// Posted only when no equal request is queued and the service's current request type is
		// not 5.
		if (BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(context).getCurrentRequestType() != 5){
			hotdictRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			currentRequest.setKeepAlive(false);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Each periodic runner requires a live IME instance; when it is null nothing runs and, since
	 * the reschedule call is inside the same block, the next alarm is not armed here either.
	 */
	private void runSixHourTasks() {
		if (SogouIME.instance != null) {
			SettingManager.getInstance(context).setLastSixHourCheckTime(System.currentTimeMillis(), false);
			lbsNetNotify();
			SettingManager.getInstance(context).scheduleSixHourCheck();
		}
	}
	
	private void runHalfDayTasks() {
		if (SogouIME.instance != null) {
			SettingManager.getInstance(context).setLastHalfDayCheckTime(System.currentTimeMillis(), false);
			if (SettingManager.getInstance(context).isNetNotifyEnabled()) {
				requestNetNotify();
			}
			SettingManager.getInstance(context).scheduleHalfDayCheck();
		}
	}

	/**
	 * Records the check time, then runs the net-switch and city checks, each with its own
	 * four-hour throttle.
	 */
	private void runOneDayTasks() {
		if (SogouIME.instance != null) {
			SettingManager.getInstance(context).setLastOneDayCheckTime(System.currentTimeMillis(), false);
			requestNetSwitch();
			checkCityName();
			if (SogouIME.instance != null) {
				boolean isWifi = false;
				boolean isMobile = false;
				isWifi = Environment.isWifiConnected(context);
				if (isWifi) {
					SettingManager.getInstance(context).setLastWifiRequestTime(System.currentTimeMillis(),false);
					SogouIME.instance.scheduleBackgroundTasks(context);
					//wifi和mobile只触发运行其中一个，否则可能两个各触发一次
					checkAndRunAkcRequest();
				}		
				// Network availability is checked after Wi-Fi, so on Wi-Fi both the Wi-Fi and
				// mobile paths can run, while the !isWifi test keeps checkAndRunAkcRequest to one
				// call.
				isMobile = Environment.isNetworkAvailable(context);
				if (isMobile) {
					SettingManager.getInstance(context).setLastMobileRequestTime(System.currentTimeMillis(),false);
					SogouIME.instance.onNetworkStateChanged();
					if (!isWifi) {
						checkAndRunAkcRequest();
					}
				}
			}
			SettingManager.getInstance(context).scheduleOneDayCheck();
		}
	}
	
	/**
	 * The weekly bundle calls the same methods as the individual actions; each still applies its
	 * own gates and throttles, so some may do nothing on a given week.
	 */
	private void runOneWeekTasks() {
		if (SogouIME.instance != null) {
			SettingManager.getInstance(context).setLastOneWeekCheckTime(System.currentTimeMillis(), false);
			if (SettingManager.getInstance(context).isAutoUpgradeEnabled()) {
				autoUpgrade(false);
			}
			runBackgroundRequests();
			autoSyncDict();
			autoSyncPcAndDictUpload();
			checkRecommendThemeStatus();
			sendDefakeData();
			updatePublicKey();
            requestGameList();
			SettingManager.getInstance(context).scheduleOneWeekCheck();
		}
	}

	/**
	 * setNotifyEnabled(false) clears the flag that uploadPersonCenterData checks with
	 * isNotifyEnabled, so the upload is allowed when the alarm fires. The old alarm is cancelled
	 * before the new one is set.
	 */
	private void setNextPersonCenterUploadTime() {
		logDebug("============ set Next Upload Person Center Data Time =========");
		if(AppInfo.isFeatureEnabled(context))
		{
			// 先清除之前的计时器，再设定闹钟
			SettingManager.getInstance(context).setNotifyEnabled(false, false);
			cancelPersonCenterUploadAlarm();
			Intent ii = new Intent(context, AutoUpgradeReceiver.class);
			ii.setAction("sogou.action.auto.upload.personcenter.data");
			// Request code 0 and an Intent with the same component and action make this
			// PendingIntent match the one built in cancelPersonCenterUploadAlarm, which is what
			// lets the cancel work.
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, ii, 0);
			long currentTime = System.currentTimeMillis();
			// Random delay below 6 hours (21,600,000 ms, within int range), plus one second;
			// example: nextInt returning 3,600,000 fires one hour and one second from now.
			int randomTime = new Random().nextInt(6 * 60 * 60 * 1000);
			logDebug("========random time gap is:" + randomTime);
			Context conx = context;
			AlarmManager am = (AlarmManager) conx.getSystemService(Context.ALARM_SERVICE);
			// AlarmManager.RTC does not wake the device; the broadcast is delivered at or after
			// the time once the device is awake, and setting it replaces any alarm with a matching
			// PendingIntent.
			am.set(AlarmManager.RTC, currentTime + randomTime + 1000, pi);
		}
	}
	
	public void cancelPersonCenterUploadAlarm() {
		Intent ii = new Intent(context, AutoUpgradeReceiver.class);
		ii.setAction("sogou.action.auto.upload.personcenter.data");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, ii, 0);
		Context conx = context;
		AlarmManager am = (AlarmManager) conx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
	}
	
	/**
	 * Uploads only when the feature is on, a network is available and the notify flag is off.
	 * Duplicates are found by type 67; the PersonCenterTask is created even when no request is
	 * posted.
	 */
	private void uploadPersonCenterData(int upload_type) {
		logDebug("============= upload Person Center Data ============");
		if(AppInfo.isFeatureEnabled(context) && Environment.isNetworkAvailable(context)
				&& !SettingManager.getInstance(context).isNotifyEnabled())
		{
			PersonCenterTask pcTask = new PersonCenterTask(context, upload_type);
			if (BackgroundService.getInstance(context).findRequest(67) == -1) {
				currentRequest = BackgroundTaskFactory.create(67, "backgroud", null, null, pcTask, null, this, false);
				pcTask.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(context).postRequest(currentRequest);
			}
		}
	}
	
	/**
	 * Cancels the previous alive alarm, which also clears option J, then arms a new RTC alarm at a
	 * random delay under six hours plus one second.
	 */
	private void setNextAliveTime() {
		logDebug("============setNextUpdateAliveTime=========");
		cancelAliveAlarm();
		Intent ii = new Intent(context, AutoUpgradeReceiver.class);
		ii.setAction("sogou.upgrade.alive");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, ii, 0);
		long currentTime = System.currentTimeMillis();
		int randomTime = new Random().nextInt(6 * 60 * 60 * 1000);	//	6小时内
		logDebug("========random time gap is:" + randomTime);
		Context conx = context;
		AlarmManager am = (AlarmManager) conx.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC, currentTime + randomTime + 1000, pi);
	}
	
	/**
	 * Besides cancelling the alarm, this resets option J with setOptionJ(false, false).
	 */
	public void cancelAliveAlarm() {
		Intent ii = new Intent(context, AutoUpgradeReceiver.class);
		ii.setAction("sogou.upgrade.alive");
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, ii, 0);
		Context conx = context;
		AlarmManager am = (AlarmManager) conx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pi);
		SettingManager.getInstance(context).setOptionJ(false, false);
	}
	
	/**
	 * Needs the alive setting, a network, and either Wi-Fi or permission to use mobile data. The
	 * request time is stored before posting, so the 24-hour check in onReceive counts from this
	 * attempt even if the request is later skipped as a duplicate.
	 */
	private void sendUpdateAlive() {
		logDebug("=============send upadte alive============");
		if (SettingManager.getInstance(context).isUpdateAliveEnabled()) {
			SettingManager.getInstance(context).setOptionJ(false, false);
			if (Environment.isNetworkAvailable(context) && (Environment.isWifiConnected(context)
					|| SettingManager.getInstance(context).isUpdateAliveOnMobileAllowed())) {
				SettingManager.getInstance(context).setLastUpdateAliveRequestTime(System.currentTimeMillis());
				aliveRequest = new AliveRequest(context);
				currentRequest = BackgroundTaskFactory.create(26, null, null, null, aliveRequest, null, this, false);
				DefaultRequestCallback rCallback = new DefaultRequestCallback();
				currentRequest.setTaskQueue(rCallback);
				if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
					aliveRequest.bindRequest(currentRequest);
					currentRequest.setCanceled(true);
					BackgroundService.getInstance(context).postRequest(currentRequest);
				}
			}
		}
	}
	
	/**
	 * The pending flag is cleared before the network check, so an attempt without a network still
	 * clears it and is not retried here.
	 */
	private void sendUpdateAliveInput() {
		logDebug("=============send upadte alive input============");
		SettingManager.getInstance(context).setAliveInputReportPending(false, false);
		if (Environment.isNetworkAvailable(context)) {
			aliveInputRequest = new AliveInputRequest(context);
			currentRequest = BackgroundTaskFactory.create(80, null, null, null, aliveInputRequest, null, this, false);
			DefaultRequestCallback rCallback = new DefaultRequestCallback();
			currentRequest.setTaskQueue(rCallback);
			if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
				aliveInputRequest.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(context).postRequest(currentRequest);
			}
		}
	}
	
	/**
	 * Same flow as sendUpdateAliveInput, using type 81 and the app pending flag.
	 */
	private void sendUpdateAliveApp() {
		logDebug("=============send upadte alive app============");
		SettingManager.getInstance(context).setAliveAppReportPending(false, false);
		if (Environment.isNetworkAvailable(context)) {
			aliveAppRequest = new AliveAppRequest(context);
			currentRequest = BackgroundTaskFactory.create(81, null, null, null, aliveAppRequest, null, this, false);
			DefaultRequestCallback rCallback = new DefaultRequestCallback();
			currentRequest.setTaskQueue(rCallback);
			if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
				aliveAppRequest.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(context).postRequest(currentRequest);
			}
		}
	}

	private void onPapayaClick(String downloadUrl)
	{
	}

	/**
	 * Pending message 6 is removed so only one deferred upgrade can wait. Nothing happens when
	 * auto-upgrade is off. With the input view visible, the check is retried in an hour. The
	 * isWifi argument is only logged.
	 */
	private void autoUpgrade(boolean isWifi)
	{
		logDebug("-----------------------autoUpgradeeeeeeeeeeee ------------------------"+isWifi);
		handler.removeMessages(6);
		if (!SettingManager.getInstance(context).isAutoUpgradeEnabled()) {
			return;
		}
		if (SogouIME.instance != null && SogouIME.instance.getInputContainerView() != null && 
				SogouIME.instance.getInputContainerView().isShown()) {
			handler.sendEmptyMessageDelayed(6, 60 * 60 * 1000);
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastCheckTime = SettingManager.getInstance(context).getLastHotDictCheckTime();
		// Uses the same last hot-dict check time as scheduleHotdictUpgrade, but here the request
		// waits a full day (86,400,000 ms); a negative difference also runs.
		if (currentTime - lastCheckTime >= 1000 * 60 * 60 * 24 || 
				currentTime - lastCheckTime < 0) 
		{
			prefFlag = PreferenceManager.getDefaultSharedPreferences(SogouAppApplication.getAppContext())
					.getBoolean(this.context.getString(R.string.pref_auto_update_tips), false);
			hotdictRequest = new HotDictRequest(context);
			hotdictRequest.setFinishListener(new UpgradeFinishListener(this));
			currentRequest = BackgroundTaskFactory.create(4,null,null,null,hotdictRequest,null,this,false);
			if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1 
					&& BackgroundService.getInstance(context).getCurrentRequestType() != 5){
				hotdictRequest.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				currentRequest.setKeepAlive(false);
				BackgroundService.getInstance(context).postRequest(currentRequest);
			}
		}
		long lastPingbackTime = SettingManager.getInstance(context).getLastPingbackTime();
		// By operator precedence this reads ((upload allowed and at least a day since the last
		// pingback) or clock moved back) and pingback not disabled, so a clock moved backwards
		// sends even when uploads are not allowed.
		if ((PingbackConfig.getInstance(context).isUploadAllowed()
				&& System.currentTimeMillis() - lastPingbackTime >= 1000 * 60 * 60 * 24
				|| System.currentTimeMillis() - lastPingbackTime < 0)
				&& !SettingManager.getInstance(context).isPingbackDisabled()) {
			PingbackSender.getInstance(context).sendUserInfo();
		}
	}

	/**
	 * 请求共享实例对象
	 * */
	private void updateSharedObject(boolean isWifi)
	{
		// The check time is recorded even without Wi-Fi, so on mobile the check counts as done but
		// nothing is downloaded.
		SettingManager.getInstance(this.context).setLastAutoCheckSharedObjectTime(System.currentTimeMillis(),false);
		if(isWifi){
			UpdateManager.getInstance(this.context).startDownload();
		}
	}

	/**
	 * Stopped when the server tag is "stopmcdcooper" or when local and server tags are equal.
	 */
	private boolean isMcdCooperStopped() {
		String time1 = SettingManager.getInstance(context).getLocalMcdCooperTag();
		String time2 = SettingManager.getInstance(context).getServerMcdCooperTag();
		return "stopmcdcooper".equals(time2) || time1.equals(time2);
	}
	
	/**
	 * A start or end time of 0 means no window is configured and nothing changes. Inside the
	 * window the feature is enabled and the end alarm set. Before it, both alarms are set. After
	 * it, the feature is disabled, since withinTimeWindow is false there.
	 */
	private void adjustMcdCooperWindow() {
		long startMillis = SettingManager.getInstance(context).getMcdCooperStartTime();
		long endMillis = SettingManager.getInstance(context).getMcdCooperEndTime();
		// Example: start 1,000, end 2,000 and now 1,500 enables and schedules the end; now 500
		// schedules both; now 2,500 disables.
		if (startMillis == 0 || endMillis == 0) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		boolean withinTimeWindow = false;
		if (currentTime >= startMillis && currentTime <= endMillis) {
			withinTimeWindow = true;
			SettingManager.getInstance(context).setMcdCooperEnabled(true, false);
		}
		if (withinTimeWindow) {
			SettingManager.getInstance(context).scheduleMcdCooperEnd(endMillis);
		} else {
			if (currentTime < startMillis) {
				SettingManager.getInstance(context).scheduleMcdCooperStart(startMillis);
				SettingManager.getInstance(context).scheduleMcdCooperEnd(endMillis);
			} else if (currentTime > endMillis) {
				SettingManager.getInstance(context).setMcdCooperEnabled(withinTimeWindow, false);
			}
		}
	}
	
	/**
	 * Allows one run per four hours; an interval of 0 or less, from a first run or a clock set
	 * back, passes. The check time is stored after the window is adjusted but before the stopped
	 * test, so a stopped campaign is also throttled.
	 */
	private void runMcdCooper() {
		long currentTime = System.currentTimeMillis();
		long lastCheckTime = SettingManager.getInstance(context).getLastMcdCooperCheckTime();
		long timeInterval = currentTime - lastCheckTime;
		//保证四小时只触发一次
		if (timeInterval > 0 && timeInterval < (1000 * 60 * 60 * 4)) {
			return;
		}
		adjustMcdCooperWindow();
		SettingManager.getInstance(context).setLastMcdCooperCheckTime(currentTime);
		if (isMcdCooperStopped()) {
			return;
		}
		McdCooperTask mcdCooperTask = new McdCooperTask(context, 0);
		currentRequest = BackgroundTaskFactory.create(111, null, null, null, mcdCooperTask, null, this, false);
		if (BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1) {
			DefaultRequestCallback rCallback = new DefaultRequestCallback();
			currentRequest.setTaskQueue(rCallback);
			mcdCooperTask.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}

	/**
	 * Same task class as runMcdCooper but mode 1 and type 112, with no throttle or stop check.
	 */
	private void downloadMcdCooper() {
		McdCooperTask mcdCooperTask = new McdCooperTask(context, 1);
		currentRequest = BackgroundTaskFactory.create(112, null, null, null, mcdCooperTask, null, this, false);
		if (BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1) {
			mcdCooperTask.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Requires the background switch and at most one run per twelve hours, 43,200,000 ms, with a
	 * negative difference allowed. The time is stored before any request is built. Each following
	 * block posts its type only when findRequest finds none of that type queued.
	 */
	private void runBackgroundRequests() {
		if (!SettingManager.getInstance(context).isBackgroundRequestEnabled()) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLastBackgroundRequestTime();
		if (currentTime - lastReqTime < 0 || currentTime - lastReqTime >= 12 * 60 * 60 * 1000) {
			SettingManager.getInstance(context).setLastBackgroundRequestTime(currentTime,false);
		} else {
			return;
		}
		if(SettingManager.getInstance(context).isWeatherEnabled())
    	{
    		if(BackgroundService.getInstance(context).findRequest(6) == -1)
    		{
	    		WeatherRequest weatherRequest = new WeatherRequest(this.context);
				// The weather task uses a local variable, so currentRequest keeps its previous
				// value here; it is posted paused and marked with setCanceled(true) like the
				// others.
				BackgroundTask weatherTask = BackgroundTaskFactory.create(6, null, null, null,weatherRequest, false);
		    	DefaultRequestCallback callback = new DefaultRequestCallback(); 
				weatherTask.setTaskQueue(callback);
				weatherTask.setPaused(true);
				weatherTask.setCanceled(true);
		    	BackgroundService.getInstance(this.context).postRequest(weatherTask);
    		}
    	}
		
		// 如果已经发送过请求会拦截本次请求
		if (BackgroundService.getInstance(context).findRequest(33) == -1) {
			OpenPlatformWorker platformRequest = new OpenPlatformWorker(
					context);
			currentRequest = BackgroundTaskFactory.create(
					33, null, null, null,
					platformRequest, false);
			currentRequest.setCanceled(true);
			platformRequest.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		if (BackgroundService.getInstance(context).findRequest(42) == -1) {
			MagnifierDictRequest magnifierRequest = new MagnifierDictRequest(this.context);
			currentRequest = BackgroundTaskFactory.create(42, null, null, null, magnifierRequest, false);
			currentRequest.setCanceled(true);
			magnifierRequest.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		
		if (BackgroundService.getInstance(context).findRequest(69) == -1) {
			ExpressionTabRequest tabRequest = new ExpressionTabRequest(this.context);
			currentRequest = BackgroundTaskFactory.create(69, null, null, null, tabRequest, false);
			currentRequest.setCanceled(true);
			tabRequest.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		
		if (BackgroundService.getInstance(context).findRequest(87) != -1) {
			logDebug("has this request,ignore!! ");
		}	
		
		if (BackgroundService.getInstance(context).findRequest(93) == -1) {
			ReaderTemplateRequest readerTemplate = new ReaderTemplateRequest(this.context);
			currentRequest = BackgroundTaskFactory.create(93, null, null, null, readerTemplate, false);
			currentRequest.setCanceled(true);
			readerTemplate.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		} 
		
		if (BackgroundService.getInstance(context).findRequest(96) == -1) {
			SymbolRequestCallback symbolTask = new SymbolRequestCallback(this.context);
			currentRequest = BackgroundTaskFactory.create(96, null, null, null, symbolTask, false);
			currentRequest.setCanceled(true);
			symbolTask.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		
		if (BackgroundService.getInstance(context).findRequest(97) == -1) {
			MiniKanataRequest minikanataTask = new MiniKanataRequest(this.context);
			currentRequest = BackgroundTaskFactory.create(97, null, null, null, minikanataTask, false);
			currentRequest.setCanceled(true);
			minikanataTask.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		
		if (BackgroundService.getInstance(context).findRequest(98) == -1) {
			GifRequest gifTask = new GifRequest(this.context);
			currentRequest = BackgroundTaskFactory.create(98, null, null, null, gifTask, false);
			currentRequest.setCanceled(true);
			currentRequest.setKeepAlive(false);
			gifTask.bindRequest(currentRequest);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		} else {
			logDebug("has this request,ignore!! ");
		}
		// The emoji task is also kept in a local variable and gets a DefaultRequestCallback task
		// queue, unlike the surrounding requests.
		if (BackgroundService.getInstance(context).findRequest(130) == -1) {
			EmojiMessageUpdateTask task = new EmojiMessageUpdateTask(this.context);
			BackgroundTask emojiRequest = BackgroundTaskFactory.create(130, null, null, null, task, null, false);
			DefaultRequestCallback rCallback = new DefaultRequestCallback();
			emojiRequest.setTaskQueue(rCallback);
			task.bindRequest(emojiRequest);
			emojiRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(emojiRequest);
		}
	}

	/**
	 * Requires Wi-Fi, a stored expression version, the availability flag, platform support and a
	 * non-null account number. The request time is saved before the duplicate check, so a
	 * duplicate still counts as a request.
	 */
	private void requestQqExpression() {
		boolean isWifi = Environment.isWifiConnected(context);
		if (!isWifi) {
			return;
		}
		String expressionVersion = SettingManager.getInstance(context).getQQExpressionVersion();
		boolean isQQExpressionAvail = SettingManager.getInstance(context).isQQExpressionAvailable();
		if (expressionVersion == null || !isQQExpressionAvail || 
				!AppInfo.isQQExpressionSupported(context)) 
		{
			return;
		}
		String num = AppInfo.getQQNumber(context);
        if (num != null) {
        	SettingManager.getInstance(context).setLastQQExpressionTime(System.currentTimeMillis(), false);
			if (BackgroundService.getInstance(context).
					findRequest(65) != -1) {
				logDebug("has this request!! ");
				return;
			}
			QQExpressionRequest qqImageRequest = new QQExpressionRequest(context, num, expressionVersion, true);
			currentRequest = BackgroundTaskFactory.create(
					65, "backgroud", null, null,
					qqImageRequest, false);
			// Posted without a foreground window or download listener, so results are not shown on
			// any UI from this path.
			currentRequest.setKeepAlive(false);
			qqImageRequest.setForegroundWindowListener(null);
			qqImageRequest.setDownloadListener((QQExpressionDownloadListener) null);
			qqImageRequest.bindRequest(currentRequest);
			BackgroundService.getInstance(context).postRequest(currentRequest);
        }
	}
	
	/**
	 * Settings are read with the application Context. Import starts only when enabled and when
	 * both the IME instance and IMEInterface exist.
	 */
	private void importContacts() {
		Context conx = context.getApplicationContext();
		if (!SettingManager.getInstance(conx).isContactsImportEnabled()) {
			return;
		}
		if (SogouIME.instance == null || IMEInterface.getInstance(context) == null) {
			return;
		}
		ContactIndexer.getInstance(conx).startImport(true);
	}
	
	/**
	 * Wi-Fi allows a request every 12 hours, other connections every 24. Example: last request 13
	 * hours ago runs on Wi-Fi but not on mobile. A negative difference runs in both cases.
	 */
	private void requestNetNotify() {
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLastNetNotifyTime();
		boolean timeEnough;
		if (Environment.isWifiConnected(context)) {
			timeEnough = currentTime - lastReqTime >= 12 * 60 * 60 * 1000;
		} else {
			timeEnough = currentTime - lastReqTime >= 24 * 60 * 60 * 1000;
		}
		if (!timeEnough && currentTime - lastReqTime >= 0) {
			return;
		}
		// The time is saved before the task is built; type 43 is posted only if no equal request
		// is queued.
		SettingManager.getInstance(context).setLastNetNotifyTime(System.currentTimeMillis(), false);
		BackgroundTask netNotifyTask = BackgroundTaskFactory.create(43, null, null, null, new NetNotifyRequest(context), null, false);
		netNotifyTask.setCanceled(true);
		if (BackgroundService.getInstance(context).indexOfRequest(netNotifyTask) == -1) {
			BackgroundService.getInstance(context).postRequest(netNotifyTask);
		}
	}
	
	private void lbsNetNotify() {
	}
	
	/**
	 * Stores the upush switch as on. The imei and imsi text is only built when both the key-sound
	 * and explore-control settings are on.
	 */
	private void openUpushService() {
		String pushService = context.getString(R.string.pref_explore_sdk_upush_switcher_status);
		SettingManager.getInstance(context).setBooleanSetting(pushService, true, false);
		if (SettingManager.getInstance(context).isKeySoundEnabled()) {
			String logAdd = context.getString(R.string.pref_pushmanager_enable_explore_control_upush);
			if (SettingManager.getInstance(context).getBooleanSetting(logAdd, true)) {
				StringBuilder sb = new StringBuilder();
				sb.append("Upush_test: ").append("autoActionOpenUpushService").
				append(" imei=").append(SettingManager.getInstance(context).getImei()).
				append(" imsi=").append(SettingManager.getInstance(context).getImsi());
				logDebug(sb.toString());
			}
		}
	}
	
	/**
	 * Mirrors openUpushService, storing the switch as off.
	 */
	private void closeUpushService() {
		String pushService = context.getString(R.string.pref_explore_sdk_upush_switcher_status);
		SettingManager.getInstance(context).setBooleanSetting(pushService, false, false);
		if (SettingManager.getInstance(context).isKeySoundEnabled()) {
			String logAdd = context.getString(R.string.pref_pushmanager_enable_explore_control_upush);
			if (SettingManager.getInstance(context).getBooleanSetting(logAdd, true)) {
				logDebug("Upush_test: autoActionCloseUpushService");
			}
		}
	}
	
	/**
	 * Requires the net-switch setting; returns when the last request was less than four hours ago,
	 * while a difference of 0 or less goes ahead.
	 */
	private void requestNetSwitch() {
		if (!SettingManager.getInstance(context).isNetSwitchRequestEnabled()) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLastNetSwitchTime();
		if (currentTime - lastReqTime > 0 && currentTime - lastReqTime < 4 * 60 * 60 * 1000) {
			return;
		}
		currentRequest = BackgroundTaskFactory.create(20, null, null, null, new NetSwitchController(context), null, false);
		currentRequest.setCanceled(true);
		if (BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1) {
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
    /**
     * Reuses one WallpaperRequest per receiver instance and has no throttle; only an equal queued
     * request stops the post.
     */
    private void requestWallpaper() {
		if(wallpaperRequest == null)
		{
			wallpaperRequest = new WallpaperRequest(context);
		}
		currentRequest = BackgroundTaskFactory.create(75, null, null, null, wallpaperRequest, null, false);
		currentRequest.setCanceled(true);
		if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}

	/**
	 * Allowed when the setting is on and at least twelve hours have passed; a negative interval,
	 * unlike most throttles here, also runs.
	 */
	public void checkRecommendThemeStatus() {
		if(!SettingManager.getInstance(this.context).isRecommendThemeEnabled()) {
			return;
		}
		long timeInterval = System.currentTimeMillis() - SettingManager.getInstance(this.context).getLastThemeStatusTime();
		if (timeInterval >= 0 && timeInterval < 12 * 60 * 60 * 1000) {
			return;
		}
    	if(themeStatusRequest == null)
    	{
    		themeStatusRequest = new ThemeStatusRequest(this.context);
    	}
    	currentRequest = BackgroundTaskFactory.create(38, null, null, null, themeStatusRequest, null, false);
    	currentRequest.setCanceled(true);
    	if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1){
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * No gate or throttle; the time is recorded first and the request is posted unless an equal
	 * one is queued.
	 */
	public void checkRecommendData() {
		SettingManager.getInstance(this.context).setLastRecommendDataTime(System.currentTimeMillis(),false);
		currentRequest = BackgroundTaskFactory.create(39, null, null, null, new RecommendDataRequest(this.context), null, false);
		currentRequest.setCanceled(true);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1){
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Posts a type-11 request with a cached DictUpdateRequest and no finish handler, unless an
	 * equal request is queued.
	 */
	private void requestDictUpgrade() {
		if (dictRequest == null) {
			dictRequest = new DictUpdateRequest(this.context);
		}
		currentRequest = BackgroundTaskFactory.create(11, null, null, null, dictRequest, null, false);
		currentRequest.setCanceled(true);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1){
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * On success the request is posted with this receiver as finish handler; when it is a
	 * duplicate or the current type is 5, the IME's static bufferStarted flag is cleared instead.
	 */
	private void sendUserInputs() {
		sendUserInputsRequest = new DataStopTask(this.context);
		currentRequest = BackgroundTaskFactory.create(8, null, null, null, sendUserInputsRequest, null, this, false);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5)
		{
			sendUserInputsRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}else{
			if (SogouIME.instance != null) {
				SogouIME.bufferStarted = false;
			}
		}
	}

	/**
	 * The error-log task gets a DefaultRequestCallback queue and is posted under the same
	 * duplicate and current-type-5 rules as sendUserInputs.
	 */
	private void sendErrorLog() 
	{
		ErrorLogUploadTask sendErrorLogRequest =new ErrorLogUploadTask(
				this.context);
		currentRequest = BackgroundTaskFactory.create(50, null, null, null,sendErrorLogRequest, null, this, false);
		DefaultRequestCallback rCallback = new DefaultRequestCallback();
		currentRequest.setTaskQueue(rCallback);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5)
		{
    		sendErrorLogRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Reuses one ProductUploadTask per receiver and binds it to each new request only when that
	 * request is posted.
	 */
	private void sendDimProductInfo() {
		if (dimProductInfoRequest == null) {
			dimProductInfoRequest = new ProductUploadTask(
					this.context);
		}
		currentRequest = BackgroundTaskFactory.create(48,null,null,null,dimProductInfoRequest,null,this,false);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5){
		   		dimProductInfoRequest.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}

	/**
	 * Same flow as sendDimProductInfo with a cached DataUploadFlags and type 62.
	 */
	private void sendHwData() {
		if (hwDataRequest == null) {
			hwDataRequest = new DataUploadFlags(this.context);
		}
		currentRequest = BackgroundTaskFactory.create(62,null,null,null,hwDataRequest,null,this,false);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5){
			hwDataRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}

	/**
	 * A new speech pingback task is created on each call and posted under the usual duplicate and
	 * type-5 rules.
	 */
	private void uploadOfflineSpeechPingback()
	{
		OfflineSpeechPingbackTask offlineSpeechTask = new OfflineSpeechPingbackTask(this.context);
		currentRequest = BackgroundTaskFactory.create(72, null, null, null,offlineSpeechTask, null, this, false);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5)
		{
			offlineSpeechTask.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * A null pingback data extra sends nothing; otherwise it is sent as pingback 65.
	 */
	private void sendPingbackAfterActive(String pingbackUrl) {
		if (pingbackUrl != null) {
			PingbackSender.getInstance(this.context).sendPingback(65, pingbackUrl);
		}
	}
	
	/**
	 * Builds a fresh VoiceUploadRequest under type 8, the same type sendUserInputs uses, and posts
	 * it under the same duplicate and type-5 rules.
	 */
	private void uploadVoice() {
		voiceRequest = new VoiceUploadRequest(this.context);
		currentRequest = BackgroundTaskFactory.create(8,null,null,null,voiceRequest,null,this,false);
		if(BackgroundService.getInstance(this.context).indexOfRequest(currentRequest) == -1 
				&& BackgroundService.getInstance(this.context).getCurrentRequestType() != 5){
			voiceRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * The SendContactDataTask is created once per receiver with the first tag passed, so a later
	 * call with another tag on the same instance reuses the first. Duplicates are found by type.
	 */
	public void startTaggedRequest(int type,String tag)
	{
		if(stringRequest == null)
		{
			stringRequest = new SendContactDataTask(
					this.context, tag);
		}
		currentRequest = BackgroundTaskFactory.create(type, null, null, null, stringRequest, false);
		if(BackgroundService.getInstance(this.context).findRequest(type) == -1)
		{
			stringRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(this.context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Used by the handler through installApkFor; installs the given file and cancels the given
	 * notification. installPlatformApk below does the same directly from onReceive.
	 */
	private void installApk(String filePath, int notifyId)
	{
		logDebug("install:" + filePath);
		CommonUtil.installApk(this.context, filePath);
		NotificationManager nm = (NotificationManager) this.context.getSystemService("notification");
        nm.cancel(notifyId);
	}
	
	private void installPlatformApk(String filePath, int notifyId)
	{
		logDebug("install:" + filePath);
		CommonUtil.installApk(this.context, filePath);
		NotificationManager nm = (NotificationManager) this.context.getSystemService("notification");
        nm.cancel(notifyId);
	}
	
	/**
	 * Called for tasks created with this receiver as finish handler. Type 1 always posts message
	 * 2; type 4 posts message 0 only when setRequestFinishPending has turned the flag on; other
	 * types are ignored.
	 */
	@Override
	public void notifyRequestFinish(BackgroundTask task) {
		logDebug("[[notifyRequestFinish]] request type = "+ BackgroundTask.getTypeName(task) + "---" + task.getType());
		switch(task.getType()){
		case 1:
			handler.sendEmptyMessage(2);
			break;
		case 4:
			if(requestFinishPending == true){
				handler.sendEmptyMessage(0);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Both branches bind and post; when getQueueRequestCount(4) is nonzero, clearQueue is called
	 * first with the new request so the queue is cleared before it goes in.
	 */
	private void uploadCloudInput() {
		if (cloudInputRequest == null) {
			cloudInputRequest = new CloudInputRequest(this.context);
		}
		currentRequest = BackgroundTaskFactory.create(301, null, null,
				null, cloudInputRequest, null, this, false);
		currentRequest.setTaskQueue(new DefaultRequestCallback());
		if (BackgroundService.getInstance(context).getQueueRequestCount(4) == 0) {
			cloudInputRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		} else {
			BackgroundService.getInstance(context).clearQueue(currentRequest, 4);
			cloudInputRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Skipped entirely when SogouIME.cloudReachable is already true; otherwise posts type 302 the
	 * same way as uploadCloudInput, but without a DefaultRequestCallback queue.
	 */
	private void uploadPingCloudInput() {
		if (SogouIME.cloudReachable) {
			return;
		}
		if (cloudInputRequest == null) {
			cloudInputRequest = new CloudInputRequest(this.context);
		}
		currentRequest = BackgroundTaskFactory.create(302, null, null,
				null, cloudInputRequest, null, this, false);
		if (BackgroundService.getInstance(context).getQueueRequestCount(4) == 0) {
			cloudInputRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		} else {
			BackgroundService.getInstance(context).clearQueue(currentRequest, 4);
			cloudInputRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * The up velocity goes to setUploadKey and the down velocity to setUploadTag. The queue count
	 * and clear use 5 instead of 4, otherwise the flow matches uploadCloudInput.
	 */
	private void testMobileNet(String uploadVelocity, String downloadVelocity) {
		NetworkTestUploadTask netTestTask = new NetworkTestUploadTask(this.context);
		netTestTask.setUploadKey(uploadVelocity);
		netTestTask.setUploadTag(downloadVelocity);
		currentRequest = BackgroundTaskFactory.create(
				326, null, null, null,
				netTestTask, null, this, false);
		if (BackgroundService.getInstance(context).getQueueRequestCount(5) == 0) {
			netTestTask.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		} else {
			BackgroundService.getInstance(context).clearQueue(currentRequest, 5);
			netTestTask.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	private void showWithoutSdcardDialog()
	{
		Intent ii = new Intent(context,PublicDialogTokenActivity.class);
		ii.setAction(ACTION_SHOW_WITHOUT_SDCARD_DIALOG);
		ii.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(ii);
	}
	
	private static void logDebug(String content)
	{
	}

	/**
	 * These three static methods let other classes check and reset the hot-dictionary retry flags
	 * set in onReceive.
	 */
	public static boolean isNextTimeWifiPending() {
		return nextTimeWifiPending;
	}

	public static boolean isNextTimeMobilePending() {
		return nextTimeMobilePending;
	}
	
	public static void resetNextTimePending() {
		nextTimeWifiPending = false;
		nextTimeMobilePending = false;
	}	
	
	/**
	 * Records the request time, then binds and posts the type-76 request with no duplicate check,
	 * so repeated broadcasts queue repeated requests.
	 */
	private void requestImmediateMsgWordList() {
		SettingManager.getInstance(context).setLastImmediateMsgRequestTime(System.currentTimeMillis(), false);
		if (immediateMsgRequest == null) {
			immediateMsgRequest = new ImmediateMsgRequest(context);
		}
		currentRequest = BackgroundTaskFactory.create(76, null, null, null, immediateMsgRequest, null, this, false);
		immediateMsgRequest.bindRequest(currentRequest);
		currentRequest.setCanceled(true);
		BackgroundService.getInstance(context).postRequest(currentRequest);
	}

	private void checkCityName() {
		// The auto city check is off unless the preference is stored as true.
		if (!SettingManager.getInstance(context).getBooleanSetting(context.getString(R.string.pref_allow_auto_check_city), false)) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLongSettingP();
		// A four-hour throttle in which a zero or negative difference runs. The time is stored and
		// the task bound before the type-79 duplicate check, so a duplicate still resets the
		// throttle.
		if (currentTime - lastReqTime > 0 && currentTime - lastReqTime < 4 * 60 * 60 * 1000) {
			return;
		}
		SettingManager.getInstance(context).setLongSettingP(System.currentTimeMillis());
		UserDictSyncRequest task = new UserDictSyncRequest(context);
		currentRequest = BackgroundTaskFactory.create(79, null, null, null, task, null, this, false);
		task.bindRequest(currentRequest);
		currentRequest.setCanceled(true);
		if (BackgroundService.getInstance(context).findRequest(79) == -1){
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Enabled by default when defake_enable is missing; returns when defake_last_time lies less
	 * than four hours in the past, while a zero or negative difference proceeds.
	 */
	private void sendDefakeData() {
		if (!SettingManager.getInstance(context).getBooleanSetting("defake_enable", true)) {
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLongSetting("defake_last_time", 0L);
		if (currentTime - lastReqTime > 0 && currentTime - lastReqTime < 4 * 60 * 60 * 1000) {
			return;
		}
		if (SettingManager.getInstance(context).getBooleanSetting("defake_enable", true)) {
			if (BackgroundService.getInstance(context).findRequest(95) == -1){
				UseTimeReportRequest task = new UseTimeReportRequest(context);
				currentRequest = BackgroundTaskFactory.create(95, null, null, null, task, null, this, false);
				task.bindRequest(currentRequest);
				currentRequest.setCanceled(true);
				BackgroundService.getInstance(context).postRequest(currentRequest);
			}
		}
	}
	
	/**
	 * A request runs only when the stored old and new flags differ; when neither is stored both
	 * defaults are equal and nothing is posted. A queued type 110 also stops it.
	 */
	private void updatePublicKey() {
		Context appContext = context.getApplicationContext();
		String newFlag = SettingManager.getInstance(appContext).getStringSetting("update_publickey_new_flag", "");
		String oldFlag = SettingManager.getInstance(context).getStringSetting("update_publickey_old_flag", "");
		if (!oldFlag.equals(newFlag)) {
			if (BackgroundService.getInstance(appContext).findRequest(110) != -1){
				return;
			}
			UpdatePublicKeyController task = new UpdatePublicKeyController(appContext);
			currentRequest = BackgroundTaskFactory.create(110, null, null, null, task, null, this, false);
			DefaultRequestCallback rCallback = new DefaultRequestCallback();
			currentRequest.setTaskQueue(rCallback);
			task.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(appContext).postRequest(currentRequest);
		}
	}
	
	/**
	 * Unlike importContacts, this starts the import with no setting or IME check.
	 */
	private void importContact(){
		Context appContext = context.getApplicationContext();
		ContactIndexer.getInstance(appContext).startImport(true);
	}

	// 记录当前位置及时间（经度,纬度）
	public void recordLocationForUserInput() {
		double latitude = 0.0;
		if (SogouIME.instance == null || SogouIME.instance.isRecordLocationEnabled()) {
			Location location = SettingManager.getInstance(context).getLocation();
			StringBuilder sb = new StringBuilder();
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
			calendar.setTimeInMillis(System.currentTimeMillis());
			String timeStamp = sdf.format(calendar.getTime());
			double longitude;
			if (location != null) {
				longitude = location.getLongitude();
				latitude = location.getLatitude();
			} else {
				longitude = 0.0;
			}
			sb.setLength(0);
			sb.append(longitude).append(",").append(latitude);
			if (SogouIME.instance != null) {
				SogouIME.instance.recordLocation(sb.toString(), timeStamp);
			}
		}
	}

	/**
	 * No finish handler is passed, so completion does not reach notifyRequestFinish.
	 */
	private void updateAdvertise() {		
		if (advertiseUpdateRequest == null) {
			advertiseUpdateRequest = new MiAdDownloadTask(context);			
		}
		currentRequest = BackgroundTaskFactory.create(279, null,
				null, null, advertiseUpdateRequest, null, null, false);
		if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
			advertiseUpdateRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * The two-argument constructor with false is used only when no task is cached yet; if
	 * updateAdvertise already created one on this instance, that one is reused.
	 */
	private void updateAdvertiseDirectly() {
		if (advertiseUpdateRequest == null) {
			advertiseUpdateRequest = new MiAdDownloadTask(context, false);			
		}
		currentRequest = BackgroundTaskFactory.create(279, null,
				null, null, advertiseUpdateRequest, null, null, false);
		if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
			advertiseUpdateRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Same pattern as updateAdvertise, using a cached statistics task and type 123.
	 */
	private void uploadAdvertiseStatistics() {
		if (advertiseStatisticsRequest == null) {
			advertiseStatisticsRequest = new MiAdStatisticUploadTask(context);			
		}
		currentRequest = BackgroundTaskFactory.create(123, null,
				null, null, advertiseStatisticsRequest, null, null, false);
		if(BackgroundService.getInstance(context).indexOfRequest(currentRequest) == -1){
			advertiseStatisticsRequest.bindRequest(currentRequest);
			currentRequest.setCanceled(true);
			BackgroundService.getInstance(context).postRequest(currentRequest);
		}
	}
	
	/**
	 * Skips when the last attempt was under 6 hours ago or the last success under 24 hours ago.
	 * Example: attempt 7 hours ago and success 20 hours ago still skips because of the second
	 * test. The attempt time is written at the end, even when options S and U prevent a post.
	 */
	private void checkAndRunAkcRequest() {
		long currentTime = System.currentTimeMillis();
		long firstLastTime = SettingManager.getInstance(context).getLongSetting(
				context.getString(R.string.pref_last_update_flx_whitelist_time), 0);
		long secondLastTime = SettingManager.getInstance(context).getLongSetting(
				context.getString(R.string.pref_last_update_flx_whitelist_success_time), 0);
		boolean condition = (currentTime - firstLastTime >= 0 && currentTime - firstLastTime < 6 * 60 * 60 * 1000);
		condition = condition || (currentTime - secondLastTime >= 0 && currentTime - secondLastTime < 24 * 60 * 60 * 1000);
		if (condition) {
			return;
		}
		boolean akc = SettingManager.getInstance(context).isOptionS();
		akc = akc && SettingManager.getInstance(context).isOptionU();
		if (akc) {
			WhiteListTask akcTask = new WhiteListTask(context);
			// The white-list task reports to the current IME instance, which may be null if the
			// IME is gone.
			akcTask.setListener(SogouIME.instance);
			BackgroundTask akcRequest = BackgroundTaskFactory.create(124, null, 
					null, null, akcTask, null, null, false);
			akcTask.bindRequest(akcRequest);
			akcRequest.setCanceled(true);
			if (BackgroundService.getInstance(context).findRequest(124) == -1) {
				BackgroundService.getInstance(context).postRequest(akcRequest);	
			}
		}
		SettingManager.getInstance(context).setLongSetting(
				context.getString(R.string.pref_last_update_flx_whitelist_time), currentTime, false);
	}

	//请求游戏
	public void requestGameList() {
		// With the game keyboard switch off, the request time is still recorded so that the
		// twelve-hour window restarts, and nothing is requested.
		if (!SettingManager.getInstance(context).isCachedGameKeyboardNetSwitch()) {
			SettingManager.getInstance(context).setLastGameListRequestTime(System.currentTimeMillis(), true);
			return;
		}
		long currentTime = System.currentTimeMillis();
		long lastReqTime = SettingManager.getInstance(context).getLastGameListRequestTime();
		// Requests at most every twelve hours; a negative difference runs. A queued type 129
		// blocks a new post.
		if (currentTime - lastReqTime >= 0 && currentTime - lastReqTime < 12 * 60 * 60 * 1000) {
			return;
		}		
		if (BackgroundService.getInstance(context).findRequest(129) == -1) {
            logDebug(" request gamekeyboard gamelist ");
            Log.d("gamekb-debug"," request gamekeyboard gamelist ");
			GameListStore gameListStore = new GameListStore(context);
			BackgroundTask gameListStoreRequest = BackgroundTaskFactory.create(129, null, null,
                    null, gameListStore, false);
			gameListStoreRequest.setTaskQueue(new DefaultRequestCallback());
			gameListStoreRequest.setCanceled(true);
			gameListStore.bindRequest(gameListStoreRequest);
			BackgroundService.getInstance(context).postRequest(gameListStoreRequest);
		} else {
			logDebug("has this request,ignore!! ");
            Log.d("gamekb-debug"," has this request,ignore!! ");
		}
	}	

	/* accessors for the listeners and the handler of this receiver */
	public static Context getContext(AutoUpgradeReceiver r) { return r.context; }
	/**
	 * Static accessors taking the receiver as argument give the message handler and dialog
	 * listeners access to private fields and methods without making them public.
	 */
	public static Handler getHandler(AutoUpgradeReceiver r) { return r.handler; }
	public static BackgroundTask getCurrentRequest(AutoUpgradeReceiver r) { return r.currentRequest; }
	public static void setCurrentRequest(AutoUpgradeReceiver r, BackgroundTask task) { r.currentRequest = task; }
	public static NetRequestTask getNetRequest(AutoUpgradeReceiver r) { return r.netRequest; }
	public static void setNetRequest(AutoUpgradeReceiver r, NetRequestTask task) { r.netRequest = task; }
	public static DictDownloadTask getRecommendationRequest(AutoUpgradeReceiver r) { return r.recommendationRequest; }
	public static void setRecommendationRequest(AutoUpgradeReceiver r, DictDownloadTask task) { r.recommendationRequest = task; }
	public static DictBackupTask getAutoSyncUploadRequest(AutoUpgradeReceiver r) { return r.autoSyncUploadRequest; }
	public static HotDictRequest getHotdictRequest(AutoUpgradeReceiver r) { return r.hotdictRequest; }
	/**
	 * Turning this on makes notifyRequestFinish send message 0 when a type-4 hot-dictionary task
	 * finishes.
	 */
	public static void setRequestFinishPending(AutoUpgradeReceiver r, boolean pending) { r.requestFinishPending = pending; }
	public static void installApkFor(AutoUpgradeReceiver r, String filePath, int notifyId) { r.installApk(filePath, notifyId); }
	/**
	 * Lets the handler rerun autoUpgrade, for example when the one-hour retry message 6 arrives.
	 */
	public static void runAutoUpgradeFor(AutoUpgradeReceiver r, boolean isWifi) { r.autoUpgrade(isWifi); }
	/**
	 * Lets the handler rerun scheduleHotdictUpgrade for the retry message 7.
	 */
	public static void runScheduleHotdictFor(AutoUpgradeReceiver r, boolean trigger) { r.scheduleHotdictUpgrade(trigger); }
	public static void dismissUpgradeNotify(AutoUpgradeReceiver r) { UpdateNotifier.cancelNotification(r.context); }
	public static void logMessage(String content) { logDebug(content); }
}
