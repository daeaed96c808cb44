/*
 * Downloads one phrase group's XML through InternetConnection into a temporary file next to the
 * group's target path. The method then compares the server's "date" with the stored timestamp. On
 * a new date it moves the temporary file into place, parses it with PhraseInfoReader and notifies
 * the listener. onWork runs the download, deletes any leftover temporary file, passes the result
 * code to the foreground listener, and calls onListUpdated only when the result is not 7. onCancel
 * stops and disconnects the helper.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

public class PhraseGroupDownloader extends BaseNetRequest {

    private static final String TAG = PhraseGroupDownloader.class.getSimpleName();

    private String groupId;
    private String timestamp = "";
    private String filePath;
    private PhraseDownloadCallback listener;
    /**
     * Stays null until a changed download is parsed, so an unchanged-date callback from a new
     * instance passes null.
     */
    private PhraseInfo phraseInfo;

    public PhraseGroupDownloader(Context context, String groupId, String timestamp) {
        super(context);
        this.groupId = groupId;
        this.timestamp = timestamp;

        // For group id "12" the target is the phrase directory plus "12.xml", and the download
        // goes to "12.xml.tmp".
        filePath = Environment.GAMEKEYBOARD_GAME_PHRASES_PATH + groupId + ".xml";
        mHttpHelper = new InternetConnection(mContext, filePath + ".tmp");  
    }

    public void setListener(PhraseDownloadCallback listener) {
        this.listener = listener;
    }
    
    @Override
    public void onWork(HttpClient client, BackgroundTask task) {
        // The task queue callback is passed only when AppConfig.useTaskQueue is set; otherwise
        // null is passed.
        DefaultRequestCallback cb = AppConfig.useTaskQueue ? task.getTaskQueue() : null;
        int result = downloadPhraseInfo(cb);
        
        // 删除下载的临时文件
        File f = new File(filePath + ".tmp");
        // The temporary file is deleted whether or not it was moved. After a successful move it no
        // longer exists.
        if (f.exists()) f.delete();

        if (mForegroundListener != null) {
            // Receives the raw code: 7 for a completed check, 0 otherwise.
            mForegroundListener.onProgress(result);
        }
        
        // 7: 请求完成
        if ((result != 7) && (listener != null)) {
            // Called only on the 0 path, meaning a non-200 status, no "date" or a failed move.
            listener.onListUpdated();
        }
    }

    @Override
    public void onCancel(HttpClient client, BackgroundTask task) {
        if (mRequest != null) mRequest.addStatus(1);
        if (mHttpHelper != null) {
            mHttpHelper.cancelDownload();
            mHttpHelper.disconnect();
        }
        
        done = false;
    }

    private int downloadPhraseInfo(DefaultRequestCallback cb) {
        // The directory must exist before the helper writes the temporary file into it.
        FileOperator.createDirectory(Environment.GAMEKEYBOARD_GAME_PHRASES_PATH, false, false);

        int result = mHttpHelper.uploadEncryptedTagged(cb, groupId, timestamp);
        
        log("downloadPhraseInfo mGroupId=" + groupId + " mTimestamp=" + timestamp + "  result=" + result);
        
        // Any status other than 200 returns 0 without touching the stored file.
        if (result == 200) {
            HashMap<String, String> params = mHttpHelper.getResultMap();
            String date;

            if ((params != null) && params.containsKey("date")) {
                date = params.get("date");
                log("downloadPhraseInfo newDate=" + date + " mTimestamp=" + timestamp);
                // A null timestamp counts as changed. For example, with stored "A", server "B"
                // moves and parses the file, while server "A" only notifies with updated=false.
                if ((timestamp == null) || !timestamp.equals(date)) {
                    //更新内容
                    if (FileOperator.moveFile(filePath + ".tmp", filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            phraseInfo = PhraseInfoReader.read(filePath, 5);
                            if (listener != null) {
                                listener.onPhraseInfoUpdated(phraseInfo, true);
                            }
                        }
                    } else {
                        // A failed move returns 0, so onWork calls onListUpdated.
                        return 0;
                    }
                } else {
                    // 无需更新
                    if (listener != null) {
                        listener.onPhraseInfoUpdated(phraseInfo, false);
                    }
                }
                
                // Returns 7 once a date was received, even when the moved file is missing and no
                // listener call is made.
                return 7;
            }
        }
        
        return 0;
    }
    
    /**
     * Discards every message.
     */
    private void log(String msg) {
    }

}
