package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取远程配置：把本机各共享对象的版本发给服务器（soversion），取回可更新的对象
 * The result listener gets 120 when the answer was read, else the read status.
 */
public class RemoteConfigTask extends BaseNetRequest
{
	private ResultListener resultListener;
	private final ArrayList<PluginInfo> items = new ArrayList<PluginInfo>();
	private int status;

	public RemoteConfigTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setResultListener(ResultListener listener)
	{
		resultListener = listener;
	}

	public int getStatus()
	{
		return status;
	}

	public ArrayList<PluginInfo> getItems()
	{
		return items;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		final VersionStore store = VersionStore.getInstance(mContext);
		StringBuilder versions = new StringBuilder();
		for (String name : store.getObjectList())
		{
			versions.append(versions.length() == 0 ? "" : ",").append(name).append(':').append(store.getLatestVersion(name));
		}
		status = mHttpHelper.uploadJsonResult(encryptor(), new JsonParser() {
			public boolean parse(JSONTokener tokener)
			{
				try
				{
					JSONArray objects = ((JSONObject) tokener.nextValue()).getJSONArray("objects");
					for (int i = 0; i < objects.length(); i++)
					{
						JSONObject o = objects.getJSONObject(i);
						PluginInfo item = new PluginInfo();
						item.name = o.getString("name");
						item.version = o.getString("version");
						item.url = o.optString("url", null);
						item.updated = item.url != null && item.version.compareTo(store.getLatestVersion(item.name)) > 0;
						items.add(item);
					}
					return true;
				}
				catch (Exception e)
				{
					return false;
				}
			}
		}, versions.toString());
		done = status == 1;
		if (resultListener != null)
			resultListener.onResult(done ? 120 : status);
	}
}
