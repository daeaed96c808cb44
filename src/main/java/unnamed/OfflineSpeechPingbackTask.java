package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Uploads the offline speech statistics (offlinespeechpb).
 */
public class OfflineSpeechPingbackTask extends BaseNetRequest
{
	public OfflineSpeechPingbackTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.uploadOfflineSpeech();
		done = mResult == 200;
	}
}
