package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * The coupon cooperation: mode 0 fetches the key list, mode 1 the jump page.
 */
public class McdCooperTask extends BaseNetRequest
{
	private final int mode;

	public McdCooperTask(Context context, int mode)
	{
		super(context);
		this.mode = mode;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (mode == 0)
			mResult = mHttpHelper.postEncryptedFlagged(encryptor());
		else
			mResult = mHttpHelper.downloadToPath(com.sohu.inputmethod.internet.NetWorkSettingInfoManager.getInstance(mContext).getRequestUrl(120), Environment.MESSAGE_FILE_PATH);
		done = mResult == 200;
	}
}
