/*
 * Fetches dictionary info for a province key over HTTP and reports it to listeners. onWork runs
 * fetchProInfo, passes its code to the foreground listener's onProgress and, on code 7, hands the
 * parsed JSONObject to the JSON listener. onCancel marks the request with status 1, stops the
 * transfer and resets done. The connection helper writes the reply to the message file that
 * fetchProInfo then reads back.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;
import org.json.JSONObject;

/**
 * 此任务用于根据给定的pro参数查取对应的LBS词库信息.
 */
public class LbsDictProTask extends BaseNetRequest {

    private String proKey;
    private JSONObject proInfo;

    public LbsDictProTask(Context context) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask worker) {
        int rst = fetchProInfo();

        if (mForegroundListener != null) {
            mForegroundListener.onProgress(rst);

            // The JSON listener is reached only when a foreground listener is set; without one the
            // parsed result is not delivered.
            if (rst == 7) {
                if (mJsonObjectListener != null) mJsonObjectListener.onJsonObject(proInfo);
            }
        }
    }

    @Override
    public void onCancel(HttpClient httpClient, BackgroundTask worker) {
        if (mRequest != null) mRequest.addStatus(1);

        if (mHttpHelper != null) {
            mHttpHelper.cancelDownload();
            mHttpHelper.disconnect();
        }

        done = false;
    }

    /**
     * Must be set before the task runs, since onWork reads it.
     */
    public void setProKey(String proKey) {
        this.proKey = proKey;
    }

    /**
     * Returns 0 when the reply is not valid JSON, 7 when proInfo was parsed, and otherwise the code
     * from fetchByKey. A failed parse leaves any earlier proInfo in place. Without a proKey the
     * request names no province and the server answers the phone's own.
     */
    private int fetchProInfo() {
        int rst = 0;

        // For example proKey "11" sends "&pro=11".
        String extra = "&pro=" + (TextUtils.isEmpty(proKey) ? "" : proKey);
        int code = mHttpHelper.fetchByKey(extra);
        logDebug("getLBSDictProInfo result is :" + code);

        if (code == 200) {
            logDebug("getLBSDictProInfo success!!");
            File msg = new File(Environment.MESSAGE_FILE_PATH);
            String json = FileOperator.readFileContent(msg);
            logDebug("getLBSDictProInfo json :" + json);

            try {
                proInfo = new JSONObject(json);
                // 7：已取得词库信息
                rst = 7;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            rst = code;
        }

        return rst;
    }

    private void logDebug(String debugLog) {
    }
}
