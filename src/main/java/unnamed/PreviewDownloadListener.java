/*
 * Reacts to download-task callbacks for the item on the preview screen by setting that item's
 * state and progress and posting codes to the activity's UI handler, which redraws the screen or
 * shows a message. State becomes 3 while downloading, 2 after a stop or failure and 1 on finish,
 * the values PreviewMessageHandler case 2 checks. Each callback skips the item update when no
 * current item is set. The terminal callbacks (cancel, finish, error, failed, fail-start) clear
 * the activity's download callback, so later events are not routed here.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;
import com.sohu.inputmethod.expression.SymbolShop;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class PreviewDownloadListener implements ExpDownloadTaskListener {

	final SymbolPreviewActivity activity;
	
	public PreviewDownloadListener(SymbolPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepareDownload(String key) {
		SymbolPreviewActivity.logMessage(activity, "onPrepareDownload");
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 3;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);
		}

	}

	@Override
	public int onStartDownload(int size, String url) {
		// Returns 1 to let the download go ahead and 0 to refuse it when the reported size is
		// larger than free storage. A refusal resets the item and posts code 11, which is shown as
		// error type 1.
		int result = 0;

		SymbolPreviewActivity.logMessage(activity, "onStartDownload");
		if (size > SymbolShop.getAvailableStorageSize()) {

			if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
				SymbolPreviewActivity.getCurrentItem(activity).state = 2;
				SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
				SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(11);
			}

		} else {
			result = 1;
		}

		return result;
	}

	@Override
	public void onProgress(int current, int total, String url) {
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 3;
			// Percent from the two counts, e.g. 30 of 120 gives 25. The float product also keeps
			// large byte counts from overflowing an int.
			SymbolPreviewActivity.getCurrentItem(activity).progress = (int) (current * 100.0f / total);

			SymbolPreviewActivity.logMessage(activity, "progress============================" + SymbolPreviewActivity.getCurrentItem(activity).progress);
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);
		}
	}

	@Override
	public void onPauseDownload(int current, int total, String url) {
		SymbolPreviewActivity.logMessage(activity, "onPauseDownload");
		// Pausing resets the item but posts no redraw message, unlike the other state changes.
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 2;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
		}

	}

	@Override
	public void onCancelDownload(String url) {
		SymbolPreviewActivity.logMessage(activity, "onCancelDownload");
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 2;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);
		}

		// Releases the controller's listener and connection before the callback reference is
		// dropped.
		SymbolPreviewActivity.getDownloadController(activity).release();
		SymbolPreviewActivity.setDownloadCallback(activity, null);
	}

	@Override
	public void onFinishDownload(int current, int total, String url) {

		SymbolPreviewActivity.logMessage(activity, "###########################onFinishDownload##############################");
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 1;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);

			// Posted after the progress redraw, so code 12 reports the finished package name as
			// error type 3.
			Message msg = SymbolPreviewActivity.getUiHandler(activity).obtainMessage();
			msg.what = 12;
			msg.obj = SymbolPreviewActivity.getCurrentItem(activity).packageName;
			SymbolPreviewActivity.getUiHandler(activity).sendMessage(msg);
		}

		// These setting changes run even when no current item is set.
		SettingManager manager = SettingManager.getInstance(activity.getApplicationContext());
		manager.setBoxedFlag(true);
		if (SettingManager.getInstance(activity.getApplicationContext()).isAutoSpace()) {
			SettingManager.getInstance(activity.getApplicationContext()).setAutoSpace(false, false);
		}

		SymbolPreviewActivity.setDownloadCallback(activity, null);
	}

	@Override
	public void onDownloadError(int current, int total, String url) {
		SymbolPreviewActivity.logMessage(activity, "onDownloadError");

		// The toast (code 8) is posted even when no current item exists.
		SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(8);

		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 2;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);
		}

		// 下载失败 清除 回调引用
		SymbolPreviewActivity.setDownloadCallback(activity, null);

	}

	@Override
	public void onDownloadFailed(String url, int errorCode) {
		SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(8);

		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 2;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);

			// Maps the failure code to an error type: 0 and 62 give 4, 63 gives 6 when the SD card
			// can't be used and 4 otherwise, and any other code keeps -1.
			int errorType = -1;
			switch (errorCode) {
				case 0:
				case 62:
					errorType = 4;
					break;
				case 63:
					// SD card not usable
					if (!Environment.isCanUseSdCard()) {
						errorType = 6;
					} else {
						errorType = 4;
					}
					break;
			}

			Message msg = SymbolPreviewActivity.getUiHandler(activity).obtainMessage();
			msg.what = 10;
			msg.arg1 = errorType;
			SymbolPreviewActivity.getUiHandler(activity).sendMessage(msg);
		}

		// 下载失败 清除 回调引用
		SymbolPreviewActivity.setDownloadCallback(activity, null);
	}

	@Override
	public void onFailStart(String url) {
		SymbolPreviewActivity.logMessage(activity, "onFailStart");
		if (SymbolPreviewActivity.getCurrentItem(activity) != null) {
			SymbolPreviewActivity.getCurrentItem(activity).state = 2;
			SymbolPreviewActivity.getCurrentItem(activity).progress = 0;
			SymbolPreviewActivity.getUiHandler(activity).sendEmptyMessage(3);

			Message msg = SymbolPreviewActivity.getUiHandler(activity).obtainMessage();
			msg.what = 10;
			// A start failure always shows error type 7.
			msg.arg1 = 7;
			SymbolPreviewActivity.getUiHandler(activity).sendMessage(msg);
		}

		SymbolPreviewActivity.setDownloadCallback(activity, null);
	}
}
