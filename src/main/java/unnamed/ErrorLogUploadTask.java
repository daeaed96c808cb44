package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Uploads the native crash log and the ANR trace (breaklog.gif) and deletes each once taken.
 */
public class ErrorLogUploadTask extends BaseNetRequest
{
	public ErrorLogUploadTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		int crash = mHttpHelper.uploadNativeCrashLog(encryptor());
		int anr = mHttpHelper.uploadAnrTrace(encryptor());
		mResult = crash == 200 ? crash : anr;
		done = mResult == 200;
	}
}
