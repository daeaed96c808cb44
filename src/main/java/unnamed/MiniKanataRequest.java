package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Asks for the hot symbols (expSymbolHot).
 */
public class MiniKanataRequest extends BaseNetRequest
{
	public MiniKanataRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.fetchPlugin();
		done = mResult == 200;
	}
}
