/*
 * Posts the stored parameter string to the server and, on a 200 reply with a content entry, hands
 * that content to HotwordsSwitchManager.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * 用户词库同步
 * 
 * 
 */
public class UserDictSyncRequest extends BaseNetRequest
{
	private Context context;

	public UserDictSyncRequest(Context context)
	{
		super(context);
		this.context = context;
		mHttpHelper = new InternetConnection(this.context, Environment.MESSAGE_FILE_PATH);
	}

	/****************************TaskCallBack回调函数**************************************************/
	/**
	 * 回调接口，做具体事情的地方
	 */
	public void onWork(HttpClient httpClient, BackgroundTask curentRequest)
	{
		loadUserDictConfig();
	}

	/**
	 * 请求服务器内容，成功后交给热词开关管理处理
	 */
	private void loadUserDictConfig()
	{
		String params = SettingManager.getInstance(context).getBlankValue();
		// With a null parameter string, a non-200 status or no content entry, nothing further
		// happens.
		if (params != null)
		{
			String userDicValue = null;
			int statusCode = mHttpHelper.postCheckLbs(params);
			if (statusCode == 200)
			{
				userDicValue = mHttpHelper.getResultMap().get("content");
				if (userDicValue != null)
				{
					// 处理词库数据
					HotwordsSwitchManager.getInstance(context).handleContent(userDicValue, null, true);
				}
			}
		}
	}
}
