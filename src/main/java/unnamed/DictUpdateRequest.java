package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Asks for the dictionary and app update list (softwareupdate).
 */
public class DictUpdateRequest extends BaseNetRequest
{
	public DictUpdateRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.fetchDictList();
		done = mResult == 200;
	}
}
