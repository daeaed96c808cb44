package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.CoreString;

import java.io.File;
import java.util.HashMap;

import org.apache.http.client.HttpClient;

/**
 * 下载新版软件（请求 5）：下载安装包，校验 MD5 后交给 AutoUpgradeReceiver 安装。
 * headline is the version's notes, body the package's address and footer its MD5; without an
 * address the task first asks the server (softwareupdate) for the newest version.
 */
public class DictDownloadTask extends NetRequestTask implements RunningTaskCallback
{
	private String headline;
	private String body;
	private String footer;
	private TransferListener transferListener;

	public DictDownloadTask(Context context)
	{
		super(context);
		notificationId = UpdateNotifier.softwareUpdateNotificationId;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setHeadline(String headline)
	{
		this.headline = headline;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	public void setFooter(String footer)
	{
		this.footer = footer;
	}

	public void setTransferListener(TransferListener listener)
	{
		transferListener = listener;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (body == null && mHttpHelper.fetchDictList() == 200)
		{
			HashMap<String, String> result = mHttpHelper.getResultMap();
			if (result != null)
			{
				headline = result.get("updatetips");
				body = result.get("updateurl");
				footer = result.get("apkmd5");
			}
		}
		if (body == null)
		{
			mResult = 0;
			return;
		}
		if (transferListener != null)
			mHttpHelper.addStatusCallback(transferListener);
		mResult = mHttpHelper.downloadFileWithCallback(body, Environment.APK_FILE_PATH, currentRequest);
		File apk = new File(Environment.APK_FILE_PATH);
		if (mResult != 24 || (footer != null && !footer.equals(md5Of(apk))))
		{
			apk.delete();
			return;
		}
		done = true;
		Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
		intent.setAction("sogou.action.installsoftware");
		intent.putExtra("sogou.extra.version.intro", headline);
		mContext.sendBroadcast(intent);
	}

	private static String md5Of(File file)
	{
		try
		{
			return CoreString.getFileMD5(file);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
