package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Uploads the collected handwriting data (hwdata.gz).
 */
public class DataUploadFlags extends BaseNetRequest
{
	public DataUploadFlags(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.uploadHwData();
		done = mResult == 200;
	}
}
