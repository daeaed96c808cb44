/*
 * Fetches the message configuration and, when its date is new, installs it and may start a package
 * download. onWork calls resolveStatus, which posts the stored date through mHttpHelper; the
 * constructor points that helper at MESSAGE_FILE_PATH, the same file updateMessages reads.
 * updateMessages swaps that file into EMOJI_UPDATE_MESSAGE_FILE_PATH and records the date and
 * flags in SettingManager. On Wi-Fi, and at most once per twelve hours, it also queues an
 * EmojiPackageUpdateTask through BackgroundService.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字表情配置文件下载任务
 *
 */
public class EmojiMessageUpdateTask extends BaseNetRequest {

    // 客户端上下文
    private Context context;

    public EmojiMessageUpdateTask(Context context) {
        super(context);

        this.context = context;
        this.mHttpHelper = new InternetConnection(this.context,
                Environment.MESSAGE_FILE_PATH);
    }


    // 将请求结果映射为任务状态
    private int resolveStatus(DefaultRequestCallback callbackListener) {
        int state = 32;
        try {
            // The stored date goes out as its decimal string, so 42 is sent as "42". Any exception
            // maps to 129. A result of 200 becomes 128; 32, 33, 37 and -1 pass through unchanged;
            // every other value becomes 129. Only 200 therefore leads onWork to install.
            state = mHttpHelper
                    .postEncryptedMulti(
                            callbackListener,
                            String.valueOf(SettingManager.getInstance(context)
                                    .getLongEStored()));
        } catch (Exception e) {
            return 129;
        }
        if (state == 200) {
            return 128;
        } else if (state == 32) {
            return 32;
        } else if (state == 33) {
            return 33;
        } else if (state == 37) {
            return 37;
        } else if (state == -1) {
            return -1;
        }
        return 129;
    }



    public boolean updateMessages() {
        File saveFile = new File(Environment.MESSAGE_FILE_PATH);
        // Returns false when the file is missing, unreadable, or not JSON with a numeric "date".
        // It returns true otherwise, including when the date matches and nothing changes, and when
        // the move fails.
        if (!saveFile.exists()) {
            return false;
        }

        String fileContent = FileOperator.readFileContent(new File(
                Environment.MESSAGE_FILE_PATH));
        if (fileContent == null) {
            return false;
        } else {
            try {
                JSONObject json = new JSONObject(fileContent);
                long date = json.getLong("date"); // NON-NLS
                // Any difference installs the file, older or newer: a stored 7 and a file date of
                // 5 still install.
                if (SettingManager.getInstance(context).getLongEStored() != date) {
                    // The old configuration is set aside first so that the move destination is
                    // free, and it is put back if the move fails.
                    String backupPath = Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH + ".bak";
                    FileOperator.deleteFile(backupPath);
                    FileOperator.moveFile(Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH, backupPath);
                    boolean move = FileOperator.moveFile(
                            Environment.MESSAGE_FILE_PATH,
                            Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH);
                    if (!move) {
                        FileOperator.moveFile(backupPath, Environment.EMOJI_UPDATE_MESSAGE_FILE_PATH);
                    } else {
                        FileOperator.deleteFile(backupPath);
                    }
                    if (move) {
                        SettingManager.getInstance(context)
                                .isFlagX2CH(true, true, false);
                        SettingManager.getInstance(context).saveLongEStored(
                                date, true, false);
                        SettingManager.getInstance(context)
                                .savesuggestion(false, true, false);
                        SettingManager.getInstance(context)
                                .saveIsFlagY2(false, true, false);
                        SettingManager.getInstance(context).commitEdits();

                        // EmojiPackageUpdateTask sets this flag true only for a package whose
                        // checksum matches, and false on every other outcome.
                        if (!SettingManager.getInstance(context).isFlagY2()) {
                            if (Environment.isWifiConnected(context)) {
                                long now_time = System.currentTimeMillis();
                                long last_update_time = SettingManager.getInstance(context)
                                        .getLongSetting("update_emoji_time", 0); // NON-NLS
                                // 12 * 60 * 60 * 1000 = 43,200,000 ms. A time that was never set
                                // defaults to 0, so the first check passes.
                                long TWELVE_HOURS = 12 * 60 * 60 * 1000;

                                if (now_time - last_update_time > TWELVE_HOURS) {
                                    // The time is saved before the request is posted, so a
                                    // download that fails or is skipped as a duplicate still waits
                                    // twelve hours before the next attempt.
                                    last_update_time = System.currentTimeMillis();
                                    SettingManager.getInstance(context)
                                            .setLongSetting("update_emoji_time",
                                                    last_update_time, true);

                                    String url = UpdateMessageReader.getPackageDownloadUrl();
                                    if (BackgroundService.getInstance(context).findRequest(
                                            131,
                                            2, url) == -1) {

                                        EmojiPackageUpdateTask emojiUpdateDownloadTask2 = new EmojiPackageUpdateTask();
                                        emojiUpdateDownloadTask2
                                                .setBaseDir(Environment.EMOJI_UPDATE_PACKAGE_SD);

                                        BackgroundTask taskTransaction;

                                        taskTransaction = BackgroundTaskFactory
                                                .create(131,
                                                        null, url, null, emojiUpdateDownloadTask2,
                                                        null, false);
                                        // Must come before postRequest: downloadPackage reads the
                                        // url from this bound task, not from onWork's argument.
                                        emojiUpdateDownloadTask2
                                                .bindRequest(taskTransaction);
                                        BackgroundService.getInstance(context)
                                                .postRequest(taskTransaction);
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;

    }



    @Override
    public void onWork(HttpClient client, BackgroundTask request) {
        // The task queue is passed as the callback only when AppConfig.DEBUG is set; otherwise
        // null is passed. Only status 128 installs the file, and every other status ends the work
        // with no action.
        int state = resolveStatus(AppConfig.DEBUG ? request.getTaskQueue() : null);
        switch (state) {
            case 128:
                updateMessages();

                break;
        }
    }

}
