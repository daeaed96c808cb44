package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Alive ping of the input method (androidinputalive.gif).
 */
public class AliveInputRequest extends BaseNetRequest
{
	public AliveInputRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.postEncryptedQuiet(encryptor());
		done = mResult == 200;
	}
}
