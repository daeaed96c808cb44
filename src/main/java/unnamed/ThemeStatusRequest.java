package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Asks whether a recommended theme is due (themerecom_check).
 */
public class ThemeStatusRequest extends BaseNetRequest
{
	public ThemeStatusRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.fetchPromo();
		done = mResult == 200;
	}
}
