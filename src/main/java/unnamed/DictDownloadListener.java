/*
 * Mirrors download task events onto the first DownloadFile of the city dictionary item whose file
 * URL matches. Each callback finds the item index with findExpIndex and ignores indexes outside
 * the list. It then updates status and progress and posts a what=7 message with the index in arg1
 * to the activity's handler, which refreshes the row on the handler's thread. Failure paths also
 * post a what=5 message carrying a resource string. Cancel, finish, error, failed and failStart
 * remove the URL from the activity's task map.
 */
package unnamed;

import android.os.Message;

import com.sohu.inputmethod.dict.LBSDictProActivity;
import com.sohu.inputmethod.expression.SymbolShop;

public class DictDownloadListener implements ExpDownloadTaskListener {
	final LBSDictProActivity activity;

	public DictDownloadListener(LBSDictProActivity activity) {
		this.activity = activity;
	}

	/**
	 * Marks the file as running (status 3) with progress 0 before any bytes arrive.
	 */
	@Override
	public void onPrepareDownload(String fileUrl) {
		LBSDictProActivity.log(activity, "onPrepareDownload");
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 3;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Returns 1 to let the download proceed and 0 to refuse it. A refusal is returned whenever
	 * size exceeds free storage, even when the URL matches no list item; in that case no message
	 * is posted.
	 */
	@Override
	public int onStartDownload(int size, String fileUrl) {
		LBSDictProActivity.log(activity, "onStartDownload");
		int reason = 1;
		// A file larger than the free storage is refused. The file falls back to
		// state 2, the row update is posted, and then a what=5 message carrying a resource string
		// is posted.
		if (size > SymbolShop.getAvailableStorageSize()) {
			reason = 0;
			int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
			if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
				DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
				if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
					DownloadFile expFile = exp.downloadFiles.get(0);
					expFile.status = 2;
					expFile.progress = 0;
					Message msg = activity.handler.obtainMessage();
					msg.what = 7;
					msg.arg1 = index;
					activity.handler.sendMessage(msg);
					Message msg2 = activity.handler.obtainMessage();
					msg2.what = 5;
					msg2.obj = activity.context
							.getString(2131230932);
					activity.handler.sendMessage(msg2);
				}
			}
		}
		return reason;
	}

	@Override
	public void onProgress(int progress, int max, String fileUrl) {
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 3;
				// Gives a percentage, e.g. progress 512 of max 2048 gives 25. Float math keeps
				// progress * 100 from overflowing an int when byte counts are large.
				expFile.progress = (int) (((float) progress * (float) 100) / (float) max);
				LBSDictProActivity.log(activity, "progress============================" + expFile.progress);
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Pausing returns the file to status 2 with progress 0. Unlike cancel, it leaves the task in
	 * the activity's task map.
	 */
	@Override
	public void onPauseDownload(int reason, int taskId, String fileUrl) {
		LBSDictProActivity.log(activity, "onPauseDownload");
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 2;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Resets the file to status 2 and posts the row update, then drops the URL's entry from the
	 * task map.
	 */
	@Override
	public void onCancelDownload(String fileUrl) {
		LBSDictProActivity.log(activity, "onCancelDownload");
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 2;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
				if (LBSDictProActivity.getExpDownloadTasks(activity) != null
						&& LBSDictProActivity.getExpDownloadTasks(activity).containsKey(fileUrl)) {
					ExpDownloadTask expdt = LBSDictProActivity.getExpDownloadTasks(activity).get(fileUrl);
					LBSDictProActivity.getExpDownloadTasks(activity).remove(fileUrl);
				}
			}

		}

	}

	/**
	 * The row is found from fileUrl; the index parameter is not used for the lookup.
	 */
	@Override
	public void onFinishDownload(int index, int taskId, String fileUrl) {
		LBSDictProActivity.log(activity, "###########################onFinishDownload##############################");
		int index2 = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index2 >= 0 && index2 < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index2);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				// Status 1 makes the adapter show the downloaded text and disable the file button.
				expFile.status = 1;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index2;
				activity.handler.sendMessage(msg);
				if (LBSDictProActivity.getExpDownloadTasks(activity) != null
						&& LBSDictProActivity.getExpDownloadTasks(activity).containsKey(fileUrl)) {
					ExpDownloadTask expdt = LBSDictProActivity.getExpDownloadTasks(activity).get(fileUrl);
					LBSDictProActivity.getExpDownloadTasks(activity).remove(fileUrl);
				}
			}
		}
	}

	@Override
	public void onDownloadError(int reason, int taskId, String fileUrl) {
		LBSDictProActivity.log(activity, "onDownloadError");
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 2;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
				Message msg2 = activity.handler.obtainMessage();
				msg2.what = 5;
				// A reason of 0 picks one message string; any other reason picks another.
				if (reason == 0) {
					msg2.obj = activity.context.getString(2131232065);
				} else {
					msg2.obj = activity.context.getString(2131232064);
				}
				activity.handler.sendMessage(msg2);
				if (LBSDictProActivity.getExpDownloadTasks(activity) != null
						&& LBSDictProActivity.getExpDownloadTasks(activity).containsKey(fileUrl)) {
					ExpDownloadTask expdt = LBSDictProActivity.getExpDownloadTasks(activity).get(fileUrl);
					LBSDictProActivity.getExpDownloadTasks(activity).remove(fileUrl);
				}
			}
		}
	}

	/**
	 * Same recovery as onDownloadError, but it always posts a single message string and writes no
	 * log line.
	 */
	@Override
	public void onDownloadFailed(String fileUrl, int totalSize) {
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 2;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
				Message msg2 = activity.handler.obtainMessage();
				msg2.what = 5;
				msg2.obj = activity.context.getString(2131232064);
				activity.handler.sendMessage(msg2);
				if (LBSDictProActivity.getExpDownloadTasks(activity) != null
						&& LBSDictProActivity.getExpDownloadTasks(activity).containsKey(fileUrl)) {
					ExpDownloadTask expdt = LBSDictProActivity.getExpDownloadTasks(activity).get(fileUrl);
					LBSDictProActivity.getExpDownloadTasks(activity).remove(fileUrl);
				}
			}
		}
	}

	@Override
	public void onFailStart(String fileUrl) {
		LBSDictProActivity.log(activity, "onFailStart");
		int index = LBSDictProActivity.findExpIndex(activity, fileUrl, LBSDictProActivity.getCityDictList(activity));
		if (index >= 0 && index < LBSDictProActivity.getCityDictList(activity).size()) {
			DictItem exp = LBSDictProActivity.getCityDictList(activity).get(index);
			if (exp.downloadFiles != null && !exp.downloadFiles.isEmpty()) {
				DownloadFile expFile = exp.downloadFiles.get(0);
				expFile.status = 2;
				expFile.progress = 0;
				Message msg = activity.handler.obtainMessage();
				msg.what = 7;
				msg.arg1 = index;
				activity.handler.sendMessage(msg);
				Message msg2 = activity.handler.obtainMessage();
				msg2.what = 5;
				// Reads the string through the activity itself rather than activity.context,
				// unlike the other callbacks.
				msg2.obj = activity.getString(2131230936);
				activity.handler.sendMessage(msg2);
				if (LBSDictProActivity.getExpDownloadTasks(activity) != null
						&& LBSDictProActivity.getExpDownloadTasks(activity).containsKey(fileUrl)) {
					ExpDownloadTask expdt = LBSDictProActivity.getExpDownloadTasks(activity).get(fileUrl);
					LBSDictProActivity.getExpDownloadTasks(activity).remove(fileUrl);
				}
			}
		}
	}
}
