package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Fetches the cell dictionary categories (cellcate) into CELL_CATE_MESSAGE_FILE_PATH and tells the
 * window: 60 when the list is there, else the connection's code.
 */
public class CategoryRequest extends BaseNetRequest {

    public CategoryRequest(Context context) {
        super(context);
        mHttpHelper = new InternetConnection(mContext, Environment.CELL_CATE_MESSAGE_FILE_PATH);
    }

    @Override
    public void onWork(HttpClient httpClient, BackgroundTask request) {
        new java.io.File(Environment.CELL_CATE_MESSAGE_FILE_PATH).getParentFile().mkdirs();
        int code = mHttpHelper.postStatInt(0, 0);
        done = code == 200;
        if (mForegroundListener != null) {
            mForegroundListener.onProgress(done ? 60 : code);
        }
    }

    /** Stops the transfer; the request counts as cancelled. */
    public void cancel() {
        if (mRequest != null) mRequest.addStatus(1);
        if (mHttpHelper != null) {
            mHttpHelper.cancelDownload();
            mHttpHelper.disconnect();
        }
        done = false;
    }
}
