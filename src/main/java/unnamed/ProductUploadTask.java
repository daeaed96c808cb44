/*
 * Background request that uploads product data through an InternetConnection, and deletes
 * productkp.gz from the product upload folder after a 200 status.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

import org.apache.http.client.HttpClient;

public class ProductUploadTask extends BaseNetRequest {
	
	/**
	 * Static and shared by all instances. Work, error and finish each set it back to false;
	 * nothing in this class sets it to true.
	 */
	public static boolean uploading = false;

	public ProductUploadTask(Context context) {
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
	
	@Override
	public void onWork(HttpClient client, BackgroundTask task) {
		int errorNo = mHttpHelper.uploadDimProductData();
		if (errorNo == 200) {
			File file = new File(Environment.DIMPRODUCT_UPLOAD_FILE + "productkp.gz");
			if (file.exists()) {
				file.delete();
			}
		}
		uploading = false;
	}

	@Override
	public void onError(HttpClient client, BackgroundTask task) {
		super.onError(client, task);
		uploading = false;
	}

	@Override
	public void onFinish(HttpClient client, BackgroundTask task) {
		super.onFinish(client, task);
		uploading = false;
	}
}
