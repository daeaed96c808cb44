/*
 * At most once every seven days, adds SogouIME.lastSyncTime to the stored use time. It then
 * queries DictInfoQuery with the device id, app version and that total, and posts the returned dv,
 * di and dc fields as a log message. A 200 reply zeroes the stored total; otherwise the total
 * keeps accumulating until the next report.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import org.apache.http.client.HttpClient;

/**
 * 上报输入法使用时长
 * 
 * 
 */
public class UseTimeReportRequest extends BaseNetRequest
{
	private Context context;

	public UseTimeReportRequest(Context context)
	{
		super(context);
		this.context = context;
		mHttpHelper = new InternetConnection(this.context, Environment.MESSAGE_FILE_PATH);
	}

	// 向服务器上传本地词库的版本信息
	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		super.onWork(httpClient, currentRequest);

		long lastTime = SettingManager.getInstance(context).getLongSetting("defake_last_time", 0L);
		long currentTime = System.currentTimeMillis();

		// 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which fits in an int; a missing last time of 0
		// makes the first run report at once.
		if ((currentTime - lastTime) >= (7 * 24 * 60 * 60 * 1000))
		{
			long totalTime = SettingManager.getInstance(context).getLongSetting("inputmethod_use_time", 0L);
			totalTime += SogouIME.lastSyncTime;

			String deviceID = SettingManager.getInstance(context).getDefaultUserId();
			String appVersion = SettingManager.getInstance(context).getVersionName();

			try
			{
				DictInfoQuery dictInfoQuery = new DictInfoQuery();
				dictInfoQuery.setParams(deviceID, appVersion, totalTime);
				DictVersionInfo dicInfo = dictInfoQuery.query(context);
				if (dicInfo == null)
				{
					// Returning here still runs the finally block, so the weekly timer restarts
					// and the accumulated total is saved.
					return;
				}
				String useTimeReportValue = String.format("_dv_=%s&_di_=%s&_dc_=%s&", dicInfo.dv, dicInfo.di, dicInfo.dc);
				int statusCode = mHttpHelper.postLogMessage(useTimeReportValue);
				if (statusCode == 200)
				{
					totalTime = 0;
					SogouIME.lastSyncTime = 0;
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				SettingManager.getInstance(context).setLongSetting("defake_last_time", System.currentTimeMillis(), false);
				SettingManager.getInstance(context).setLongSetting("inputmethod_use_time", totalTime, false);
                // Cleared in every case because its value has already been added into totalTime.
                SogouIME.lastSyncTime = 0;
			}
		}

	}

}
