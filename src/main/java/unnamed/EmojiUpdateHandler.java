/*
 * Delivers the worker thread's results to the popup on the main looper. Message 1 applies the
 * update. Message 2 shows the retry view, deletes the downloaded package directory and resets the
 * ready and unzipped flags in settings. The popup is held only through a weak reference, so a
 * popup that has been collected is skipped, but the cleanup in case 2 still runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.FileOperator;

import java.io.File;
import java.lang.ref.WeakReference;

class EmojiUpdateHandler extends Handler {
	WeakReference<EmojiUpdatePopup> controllerRef;
	EmojiUpdatePopup controller;

	public EmojiUpdateHandler(EmojiUpdatePopup popup) {
		// Bound to the main looper, so views are touched on the UI thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		controllerRef = new WeakReference<EmojiUpdatePopup>(popup);
	}

	@Override
	public void handleMessage(Message msg) {
		EmojiUpdatePopup controller = null;
		switch (msg.what) {
			case 1: // 解压成功
				controller = controllerRef.get();
				if (controller != null) {
					controller.applyUpdate();
				}
				break;
			case 2: // 失败，显示重试
				controller = controllerRef.get();
				if (controller != null) {
					controller.showRetryState();
				}

				//删除表情更新包
				FileOperator.deleteDirectory(new File(Environment.EMOJI_UPDATE_PACKAGE_SD));

				// Clearing the ready flag sends the next download tap back to the fetch path
				// instead of straight to unzip.
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).setEmojiPackageReady(false, true, false);
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).setEmojiPackageUnzipped(false, true, false);
				SettingManager.getInstance(SogouIME.instance.getApplicationContext()).commitEdits();
				break;
		}
	}
}
