package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Asks for the new expressions (newexpression).
 */
public class ExpressionTabRequest extends BaseNetRequest
{
	public ExpressionTabRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.fetchSettings();
		done = mResult == 200;
	}
}
