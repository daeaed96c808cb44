/*
 * When called back, uploads improve.gz from the user-input upload folder to request URL 11 from
 * the network settings, then reports the upload status to the wrapped callback.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

class ImproveUploadCallback implements DataCallback {
    final InternetConnection owner;
    final File targetFile;
    final DataCallback callback;

	ImproveUploadCallback(InternetConnection owner, File targetFile, DataCallback callback) {
		this.owner = owner;
        this.targetFile = targetFile;
		this.callback = callback;
	}

	@Override
	public void onResult(int resultCode, byte[] buffer, Context context) {
		String url = NetWorkSettingInfoManager
				.getInstance(owner.context).getRequestUrl(11);
		String localFile = Environment.USERINPUT_UPLOAD_FILE
				+ "improve.gz";
		int result = owner.uploadFileToUrl(localFile, url);
		// Only a 200 status deletes targetFile and sets the static lastUpdateTime to 0. The
		// uploaded path is fixed and is separate from targetFile.
		if (result == 200) {
			this.targetFile.delete();
			SogouIME.lastUpdateTime = 0;
		}
		// The wrapped callback receives the upload status with a null buffer, whatever the
		// outcome.
		if (callback != null) {
			callback.onResult(result, null, context);
		}
	}
}
