/*
 * Handler that turns upgrade, backup and account events for AutoUpgradeReceiver into notifications
 * or receiver calls, keyed by msg.what. Codes 8, 11, 2, 3, 5 and 1 post notifications. Code 24
 * installs an APK named in the message bundle, and 6, 7 and 12 call back into the receiver. Every
 * CustomNotification here carries an explicit intent to AutoUpgradeReceiver, except the SIM change
 * notice, which targets AccountList. HotDictUpgradeListener is one sender, posting 8, 0 or 5.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.AccountList;
import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.ui.CustomNotification;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.util.ArrayList;

public class UpgradeMessageHandler extends Handler {

    /**
     * Receiver whose context, requests and helpers every case reaches through static accessors.
     */
    final AutoUpgradeReceiver receiver;

    public UpgradeMessageHandler(AutoUpgradeReceiver receiver) {
        super();
        this.receiver = receiver;
    }

    @Override
    public void handleMessage(Message msg) {
        NotificationManager notifyMgr = (NotificationManager)
                AutoUpgradeReceiver.getContext(receiver).getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        switch (msg.what) {
            case 8: {
                // Code 8, which HotDictUpgradeListener sends for result 1, hands off to
                // UpdateNotifier and passes four empty strings.
                UpdateNotifier.showNotification(AutoUpgradeReceiver.getContext(receiver), "", "", "", "");
                break;
            }
            case 11: {
                CustomNotification notity = new CustomNotification(
                        AutoUpgradeReceiver.getContext(receiver), null
                );
                if (notity != null) {
                    // The notification carries an explicit intent to AutoUpgradeReceiver, whose
                    // action names the installed-on-SD-card dialog.
                    Intent confirmApkIntent = new Intent(AutoUpgradeReceiver.getContext(receiver), AutoUpgradeReceiver.class);
                    confirmApkIntent.setAction("sogou.action.installed.sdcard.dialog");

                    String tiket = AutoUpgradeReceiver.getContext(receiver).getString(R.string.msg_installed_sdcard_dialog);
                    String title = AutoUpgradeReceiver.getContext(receiver).getString(R.string.title_installed_sdcard_dialog);
                    String content = tiket;
                    String sub = "";
                    int smallIcon = 2130838067;
                    int mLargeIcon = 2130838066;
                    // Id 4 is distinct from id 1, used by the dictionary and backup notices, and
                    // id 2, used by the SIM notice, so none of them replaces this one.
                    notity.showNotification(4, tiket, title, content, sub, smallIcon, mLargeIcon, confirmApkIntent);
                }
                break;
            }
            case 24: {
                // Code 24 expects a bundle with the notification id under notifyid and the APK
                // path under apkpath; a missing id reads as 0 and a missing path as null.
                int notiID = msg.getData().getInt("notifyid");
                String apkFile = msg.getData().getString("apkpath");
                AutoUpgradeReceiver.installApkFor(receiver, apkFile, notiID);
                break;
            }
            case 2: {
                AutoUpgradeReceiver.logMessage("[[handleMessage::BACKUP_FINISH]]");
                String tikcket;
                // Code 2 shows a notification only when the upload request produced a result
                // string, which then serves as both ticker and content text.
                tikcket = AutoUpgradeReceiver.getAutoSyncUploadRequest(receiver).getResultString();

                if (tikcket != null) {
                    String text = tikcket;
                    AutoUpgradeReceiver.logMessage(">>>>>>>>>>> BACKUP_FINISH the upgrade dict info = "
                            + text.toString() + " <<<<<<<<<<");
                    CustomNotification notity = new CustomNotification(
                            AutoUpgradeReceiver.getContext(receiver), null
                    );
                    if (notity != null) {
                        Intent confirmApkIntent = new Intent(AutoUpgradeReceiver.getContext(receiver), AutoUpgradeReceiver.class);
                        // Tapping the notification sends the close-notify action back to the
                        // receiver.
                        confirmApkIntent.setAction("sogou.action.closenotify");
                        // Uses 1 as the first argument, the same number ModifyDictConfirmListener
                        // passes to cancel.
                        notity.showNotification(1, text,
                                AutoUpgradeReceiver.getContext(receiver).getString(2131231696),
                                text, "", 2130838068, 2130838071, confirmApkIntent);
                    }
                }
                break;
            }
            case 0: {
                // Code 0, which HotDictUpgradeListener sends for result 4, acts only when hot
                // dictionary upgrade is enabled and the request has a result string, which it
                // logs.
                if (SettingManager.getInstance(
                        AutoUpgradeReceiver.getContext(receiver)).isHotDictUpgradeEnabled()) {
                    String tikcket;
                    tikcket = AutoUpgradeReceiver.getHotdictRequest(receiver).getResultString();

                    if (tikcket != null) {
                        String text = tikcket;
                        AutoUpgradeReceiver.logMessage(">>>>>>>>>>> UPDATE_FINISH the upgrade dict info = "
                                + text.toString() + " <<<<<<<<<<");
                        ArrayList dicts = AutoUpgradeReceiver.getHotdictRequest(receiver).getDictList();
                        if (dicts != null && dicts.equals("") == false
                                && dicts.size() != 0) {
                            if (SettingManager.getInstance(
                                    AutoUpgradeReceiver.getContext(receiver)).getCurrentDictType().trim() != "hotdict"
                                    && SettingManager.getInstance(
                                    AutoUpgradeReceiver.getContext(receiver)).getPendingDictType().trim() == "hotdict") {
                            }
                        }
                    }
                }
                break;
            }
            case 3: {
                // Code 3 invites the user to upgrade the hot dictionary under id 1, so it replaces
                // any backup or failure notice shown under that id.
                CustomNotification notity = new CustomNotification(
                        AutoUpgradeReceiver.getContext(receiver), null
                );
                if (notity != null) {
                    Intent confirmDictIntent = new Intent(AutoUpgradeReceiver.getContext(receiver), AutoUpgradeReceiver.class);
                    confirmDictIntent.setAction("sogou.upgrade.hotdict.dialog");
                    String text = AutoUpgradeReceiver.getContext(receiver).getString(R.string.msg_upgrade_hotdict_tip);
                    notity.showNotification(1, text,
                            AutoUpgradeReceiver.getContext(receiver).getString(R.string.title_upgrade_hotdict_tip),
                            text, "", 2130838068, 2130838069, confirmDictIntent);
                }
                break;
            }
            case 5: {
                // Code 5 reports a failed hot dictionary upgrade under id 1. Its intent targets
                // the receiver with no action, unlike the other receiver intents here.
                CustomNotification notity = new CustomNotification(
                        AutoUpgradeReceiver.getContext(receiver), null
                );
                if (notity != null) {
                    Intent mistakeIntent = new Intent(AutoUpgradeReceiver.getContext(receiver), AutoUpgradeReceiver.class);
                    String text = AutoUpgradeReceiver.getContext(receiver).getString(R.string.msg_upgrade_hotdict_fail);
                    notity.showNotification(1, text,
                            AutoUpgradeReceiver.getContext(receiver).getString(R.string.title_upgrade_hotdict_tip),
                            text, "", 2130838067, 2130838066, mistakeIntent);
                }
                break;
            }
            case 6: {
                // Codes 6 and 7 rerun the receiver's auto upgrade and hot dictionary schedule,
                // both with false.
                AutoUpgradeReceiver.runAutoUpgradeFor(receiver, false);
                break;
            }
            case 7: {
                AutoUpgradeReceiver.runScheduleHotdictFor(receiver, false);
                break;
            }
            case 12: {
                // Code 12 asks the receiver to dismiss its upgrade notification.
                AutoUpgradeReceiver.dismissUpgradeNotify(receiver);
                break;
            }
            case 1:
                AutoUpgradeReceiver.logMessage("sim card changed");
                AutoUpgradeReceiver.logMessage("set login status false");
                // Code 1 handles a changed SIM card. User prefs are reset first, with the same
                // call AccountRemoveDialogListener uses on logout, so the reset is done before the
                // notice appears.
                SettingManager.getInstance(
                        AutoUpgradeReceiver.getContext(receiver)).resetUserPrefs(false);
                CustomNotification notity = new CustomNotification(
                        AutoUpgradeReceiver.getContext(receiver), null
                );
                if (notity != null) {
                    // Unlike the other notices, this intent targets AccountList rather than the
                    // receiver.
                    Intent confirmApkIntent = new Intent(AutoUpgradeReceiver.getContext(receiver), AccountList.class);
                    String tiket = AutoUpgradeReceiver.getContext(receiver).getString(R.string.txt_sim_changed);
                    String title = AutoUpgradeReceiver.getContext(receiver).getString(R.string.txt_sohu_login_tips);
                    String content = AutoUpgradeReceiver.getContext(receiver).getString(R.string.txt_sim_changed);
                    String sub = "";
                    int smallIcon = 2130838067;
                    int mLargeIcon = 2130838066;
                    // In the Android vibration pattern format, this means wait 100 ms, vibrate 250
                    // ms, wait 100 ms, vibrate 500 ms.
                    long[] vibrate = new long[]{100, 250, 100, 500};
                    // Id 2 keeps the SIM notice apart from the id 1 dictionary and backup notices
                    // and the id 4 SD card notice.
                    notity.showNotificationWithVibration(2, tiket, title, content, sub, smallIcon, mLargeIcon, vibrate, confirmApkIntent);
                }
                break;
            default:
                break;
        }
    }
}
