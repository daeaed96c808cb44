/*
 * Background request that downloads the ad whitelist using the locally stored version. On success
 * it passes the returned version to the listener in a Bundle and stores the success time. The
 * connection is closed and the whitelist file under the internal template path is deleted after
 * each attempt, whatever the result.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;

import java.io.File;

import org.apache.http.client.HttpClient;

public class WhiteListTask extends BaseNetRequest
{
	private BundleCallback listener;

	public WhiteListTask(final Context cxt)
	{
		super(cxt);
		mHttpHelper = new InternetConnection(cxt, null);
	}

	public void setListener(BundleCallback newListener)
	{
		listener = newListener;
	}

	@Override
	public void onWork(HttpClient client, BackgroundTask task)
	{
		final String FLX_SERVERLET_NAME = mContext.getString(2131232202);
		final String WHITE_LIST_KEY = "flxbo_whitelist_android";
		int mVersion = SettingManager.getInstance(mContext).getFlxWhiteListVersion();
		DownloadResult result = mHttpHelper.downloadAdWhiteList(FLX_SERVERLET_NAME, WHITE_LIST_KEY, mVersion);
		if (result == DownloadResult.DOWNLOAD_SUCCESS)
		{
			// Without a listener the result is dropped, but the success time is still recorded.
			if (listener != null)
			{
				Bundle data = new Bundle();
				// Read from the shared DOWNLOAD_SUCCESS constant, so it reflects the last
				// setVersion made on it.
				data.putInt("version", result.getVersion());
				listener.onResult(task.getType(), data);
			}
			// 记录白名单更新时间
			long curTime = System.currentTimeMillis();
			SettingManager.getInstance(mContext).setLongSetting(mContext.getString(R.string.pref_last_update_flx_whitelist_success_time), curTime, true);
		}
		mHttpHelper.disconnect();

		String dirPath = Environment.FLX_INTERNAL_TEMPLATE_STORE_PATH;
		String fullPath = dirPath + Environment.FLX_WHITE_LIST_FILE;
		File file = new File(fullPath);
		file.delete();
	}
}
