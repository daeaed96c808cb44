/*
 * Handles a tap on the popup's download button. When the package is not marked ready, it rereads
 * the update message and either posts a new download task keyed by the package URL or attaches the
 * popup to one already queued and clears that task's canceled state. When the package is ready, a
 * RetryThread verifies and unzips it. Unlike the download-text path, the new task and its callback
 * stay in local variables and are not stored on the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

class EmojiUpdateDownloadClickListener implements View.OnClickListener {
	final EmojiUpdatePopup outer;
	final Context context;

	EmojiUpdateDownloadClickListener(EmojiUpdatePopup popup, Context context) {
		this.outer = popup;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		if (!SettingManager.getInstance(context).isEmojiPackageReady()) {
			//情况一：不提前请求packageUrl,
			//防止内存丢失，重新读取一下updateMessage
			outer.updateInfo = UpdateMessageReader.loadUpdateMessage();
			// Null means the message file is absent or unreadable, so only the retry view is
			// shown.
			if (outer.updateInfo == null) { // no data
				outer.showRetryState();
				return;
			}
			String packageUrl = outer.updateInfo.md5;
			if (BackgroundService.getInstance(context).findRequest(131,
					13, packageUrl) == -1) { // 表情包下载任务不存在
				EmojiPackageUpdateTask task = new EmojiPackageUpdateTask();
				task.setBaseDir(Environment.EMOJI_UPDATE_PACKAGE_SD);
				task.setForegroundWindowListener(outer);
				BackgroundTask downloadTask = BackgroundTaskFactory.create(131,
						null, packageUrl, null, task, null, false);
				task.bindRequest(downloadTask);
				BackgroundService.getInstance(context).postRequest(downloadTask); // run background task
			} else { //表情包下载任务正在进行中
				BackgroundTask downloadTask = BackgroundService.getInstance(context).getRequest(131, 13, packageUrl);
				if ((downloadTask != null) && (downloadTask.getCallback() != null)) {
					((EmojiPackageUpdateTask) downloadTask.getCallback()).setForegroundWindowListener(outer);
					// Reattaching the listener also clears the reused task's canceled state before
					// the progress view is shown.
					downloadTask.clearCanceled();
				}
			}
		} else {
			//情况二：packageUrl已请求
			outer.worker = new RetryThread(this);
			outer.worker.start();
		}
		outer.showDownloadState();
	}
}
