/*
 * Handles a tap on the emoji update popup's download text. When settings say the package is not
 * ready, it rereads the update message and then either posts a new background download task for
 * the package URL or attaches the popup to a task already queued for it. When the package is
 * ready, it starts a DownloadThread to verify and unzip it. It writes the request, downloadTask
 * and worker fields of the popup directly.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

class DownloadClickListener implements View.OnClickListener {
	final EmojiUpdatePopup outer;
	final Context context;

	DownloadClickListener(EmojiUpdatePopup popup, Context context) {
		this.outer = popup;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (outer.settingDisabled) {
		}
		if (!SettingManager.getInstance(context).isEmojiPackageReady()) {
			//情况一：不提前请求packageUrl
			//重新读取updateMessage
			outer.updateInfo = UpdateMessageReader.loadUpdateMessage();
			// A missing or malformed message file gives null, so only the retry view is shown and
			// no task is posted.
			if (outer.updateInfo == null) { // no data
				outer.showRetryState();
				return;
			}
			// The md5 field holds the message's package_download_url value, which is the key used
			// to look up the task.
			String packageUrl = outer.updateInfo.md5;
			// findRequest returns -1 when no task of this kind exists for this URL; getRequest
			// below uses the same 131 and 13 codes.
			if (BackgroundService.getInstance(context).findRequest(131,
					13, packageUrl) == -1) { // 表情包下载任务不存在
				outer.request = new EmojiPackageUpdateTask();
				outer.request.setBaseDir(Environment.EMOJI_UPDATE_PACKAGE_SD);
				outer.request.setForegroundWindowListener(outer);
				outer.downloadTask = BackgroundTaskFactory.create(131,
						null, packageUrl, null, outer.request, null, false);
				// The callback and the task refer to each other before the task is handed to the
				// service.
				outer.request.bindRequest(outer.downloadTask);
				BackgroundService.getInstance(context).postRequest(outer.downloadTask); // run background task
			} else { //表情包下载任务正在进行中
				outer.downloadTask = BackgroundService.getInstance(context).getRequest(131, 13, packageUrl);
				// An existing task is reused only if it has a callback, and the popup becomes its
				// foreground listener so that progress codes reach handleAction.
				if ((outer.downloadTask != null) && (outer.downloadTask.getCallback() != null)) {
					outer.request = (EmojiPackageUpdateTask) outer.downloadTask.getCallback();
					outer.request.setForegroundWindowListener(outer);
				}
			}
		} else {
			//情况二：packageUrl已请求
			outer.worker = new DownloadThread(this);
			outer.worker.start();
		}
		// Runs on both paths, so the progress bar replaces the body while the worker thread or the
		// download is still running.
		outer.showDownloadState();
	}
}
