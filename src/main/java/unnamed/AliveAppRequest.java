package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Alive ping of the app (androidappalive.gif).
 */
public class AliveAppRequest extends BaseNetRequest
{
	public AliveAppRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.postEncryptedLogged(encryptor());
		done = mResult == 200;
	}
}
