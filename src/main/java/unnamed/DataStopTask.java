package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Uploads the collected input data (improve.gz) when there is enough of it.
 */
public class DataStopTask extends BaseNetRequest
{
	public DataStopTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mHttpHelper.uploadImproveFile(null);
		done = mResult == 200;
	}
}
