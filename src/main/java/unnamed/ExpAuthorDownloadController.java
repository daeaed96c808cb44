/*
 * Background request that downloads an expression author XML file into the repo cache. onWork
 * signals start to the foreground listener through onSuccess, and only outside background mode. It
 * then downloads to the message file path, moves the file into place and reports a status through
 * onProgress. The status is 112 on success, 32, 33 or 37 passed through from the HTTP helper, and
 * 113 otherwise; onError also reports 113. Listener access is synchronized on the instance, the
 * same lock cancel takes when it clears the listener before marking the request and disconnecting
 * the helper.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 表情repo库,表情包作者xml文件下载任务
 */
public class ExpAuthorDownloadController extends BaseNetRequest {
	public static String TAG = "ExpAuthorXMLDownloadController";
	public static boolean DEBUG = false;

	/**
	 * Set through setAuthorXmlUrl and passed unchanged to fetchByAuthor.
	 */
	private String authorXmlUrl;

	public ExpAuthorDownloadController(Context context) {
		super(context);
		// The helper downloads into MESSAGE_FILE_PATH, and that file is moved into the cache on
		// success.
		mHttpHelper = new InternetConnection(this.mContext,
				Environment.MESSAGE_FILE_PATH);
	}

	@Override
	public void onWork(HttpClient client, BackgroundTask task) {
		synchronized (this) {
			if (mForegroundListener != null && !mIsBackgroundMode)
				mForegroundListener.onSuccess();
		}
		int state = downloadAuthorXml();
		synchronized (this) {
			if (mForegroundListener != null)
				mForegroundListener.onProgress(state);
		}
	}

	@Override
	public void onError(HttpClient client, BackgroundTask task) {
		super.onError(client, task);
		synchronized (this) {
			if (mForegroundListener != null)
				mForegroundListener.onProgress(113);
		}
	}

	public void setAuthorXmlUrl(String url) {
		authorXmlUrl = url;
	}

	/**
	 * 下载表情包作者数据文件到指定的路径
	 */
	private int downloadAuthorXml() {
		int result = 113; // 默认下载失败
		File file = new File(Environment.EXPRESSION_REPO_CACHED_PATH + Environment.EXPRESSION_AUTHOR_XML_NAME);
		// The old author file is deleted first, so a failed download leaves no author file behind.
		if (file.exists()) file.delete();
		int code = mHttpHelper.fetchByAuthor(authorXmlUrl);
		log("downlad result is :" + code);
		// Even with code 200, the result stays 113 unless the move succeeds.
		if (code == 200) {
			log("download success!!");
			boolean moveSuccess = FileOperator.moveFile(Environment.MESSAGE_FILE_PATH,
					Environment.EXPRESSION_REPO_CACHED_PATH + Environment.EXPRESSION_AUTHOR_XML_NAME);
			if (moveSuccess) {
				result = 112;
			}
		} else if (code == 32) {
			result = 32;
		} else if (code == 33) {
			result = 33;
		} else if (code == 37) {
			result = 37;
		} else {
			log("Expression author download fail");
		}
		return result;
	}

	public void cancel() {
		synchronized (this) {
			mForegroundListener = null;
		}
		if (mRequest != null) {
			// The request is marked before the connection is closed, and after the listener is
			// cleared, so an interrupted download reports to no one.
			mRequest.addStatus(1);
		}
		if (mHttpHelper != null) {
			mHttpHelper.disconnect();
		}
	}

	private void log(String msg) {
		if (DEBUG)
			Log.d(TAG, msg);
	}
}
