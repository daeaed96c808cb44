package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.util.ArrayList;

import org.apache.http.client.HttpClient;

/**
 * 下载可更新的共享对象到各自的保存目录，并报告下载成功的个数（未更新的对象也计入）
 */
public class ApplyTask extends BaseNetRequest
{
	private final ArrayList<PluginInfo> items;
	private CountListener countListener;

	public ApplyTask(Context context, ArrayList<PluginInfo> items)
	{
		super(context);
		this.items = items;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setCountListener(CountListener listener)
	{
		countListener = listener;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		VersionStore store = VersionStore.getInstance(mContext);
		int count = 0;
		for (PluginInfo item : items)
		{
			if (!item.updated
					|| mHttpHelper.downloadFile(item.url, store.getSavePath(item.name) + item.getFileName()) == 24)
			{
				count++;
			}
		}
		done = count == items.size();
		if (countListener != null)
			countListener.onCount(count);
	}
}
