/*
 * Runs an update status check through the supplied InternetConnection and passes the result code
 * to an optional UpdateCheckListener.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 手动更新
 *
 */
public class UpdateCheckRequest extends BaseNetRequest
{
	private UpdateCheckListener listener;
	
	public UpdateCheckRequest(Context context, InternetConnection helper)
	{
		super(context);
		mHttpHelper = helper;
	}

	public void setListener(UpdateCheckListener listener)
	{
		this.listener = listener;
	}

	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，做具体事情的地方
	 */
	public void onWork(HttpClient httpClient, BackgroundTask curentRequest)
	{
		mResult = checkUpdateResult();
		// Any 200 reply counts as done, whether it yields 1 (updateurl present) or 19 (absent).
		done = mResult == 1 || mResult == 19;
		if (listener != null)
			listener.onCheckResult(mResult);
	}

	private int checkUpdateResult()
	{
		int result = 1;
		int returnCode = mHttpHelper.fetchStatus();
		if (returnCode == 200)
		{
			HashMap<String, String> mapInfo = mHttpHelper.getResultMap();
			if (mapInfo == null || !mapInfo.containsKey("updateurl"))
			{
				result = 19;
			}

		}
		else if (returnCode == 18)
		{
			result = 18;
		}
		else
		{
			result = 0;
		}

		return result;
	}
}
