/*
 * Downloads symbol data into the preview file directory through the base request machinery. onWork
 * calls onSuccess when not in background mode, runs the download, then reports the mapped result
 * code through onProgress. onError reports 61 instead, after the base handling.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;

import org.apache.http.client.HttpClient;

public class SymbolDownloadController extends BaseNetRequest {

	public static String TAG = "SymbolDownloadController";
	public static boolean isDownloading = false;

	private String symbolId = null;

	public SymbolDownloadController(Context context) {
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.SYMBOL_PREVIEW_FILE_PATH);
	}

	@Override
	public void onWork(HttpClient httpClient, BackgroundTask task) {
		if (mForegroundListener != null && mIsBackgroundMode == false) {
			mForegroundListener.onSuccess();
		}

		int result = downloadSymbol(task);

		if (mForegroundListener != null) {
			mForegroundListener.onProgress(result);
		}
	}

	@Override
	public void onError(HttpClient httpClient, BackgroundTask task) {
		super.onError(httpClient, task);

		if (mForegroundListener != null) {
			mForegroundListener.onProgress(61);
		}
	}

	public void setSymbolId(String symbolId) {
		this.symbolId = symbolId;
		// Each time an id is set, it is also written to settings with a false flag.
		SettingManager.getInstance(mContext).setTextSecondary(this.symbolId, false);
	}

	private int downloadSymbol(BackgroundTask task) {
		// The target directory is emptied first, so files from an earlier download don't remain
		// next to the new ones.
		FileOperator.clearDirectory(new File(Environment.SYMBOL_PREVIEW_FILE_PATH));

		int loadState = mHttpHelper.uploadAndParse(124, AppConfig.useTaskQueue ? task.getTaskQueue() : null, new SymbolDownloadParser(this), Environment.SYMBOL_PREVIEW_FILE_PATH, false);

		// Maps the helper's status to the code for the listener: 5 gives 124, 6 gives 32, and
		// anything else gives 125.
		switch (loadState) {
			case 5:
				loadState = 124;
				break;
			case 6:
				loadState = 32;
				break;
			default:
				loadState = 125;
				break;
		}

		return loadState;
	}

	public void release() {
		// The listener is dropped first, so no callback runs while the request is marked with
		// status 1 and the connection is closed.
		mForegroundListener = null;

		if (mRequest != null) {
			mRequest.addStatus(1);
		}

		if (mHttpHelper != null) {
			mHttpHelper.disconnect();
		}
	}

}
