package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Uploads one voice-input session report (the query string built by VoiceStatsReporter).
 */
public class StatisticsUploadRequest extends BaseNetRequest
{
	private final String report;

	public StatisticsUploadRequest(Context context, String report)
	{
		super(context);
		this.report = report;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.postLogMessage(report);
		done = mResult == 200;
	}
}
