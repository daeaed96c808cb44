package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Daily alive ping (alive.gif).
 */
public class AliveRequest extends BaseNetRequest
{
	public AliveRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.postEncryptedPlain(encryptor());
		done = mResult == 200;
	}
}
