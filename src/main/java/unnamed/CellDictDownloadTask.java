package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 下载一个城市词库（.scel）到词库目录，并记入 CellDictStore
 */
public class CellDictDownloadTask extends NetRequestTask
{
	private final String fileUrl;
	private final String filePath;
	private CityDictDownloadListener listener;

	public CellDictDownloadTask(Context context, String fileUrl, String fileName, String dir)
	{
		super(context);
		this.fileUrl = fileUrl;
		this.filePath = dir + fileName;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		mHttpHelper.addStatusCallback(this);
	}

	public void setListener(CityDictDownloadListener listener)
	{
		this.listener = listener;
	}


	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.downloadFileWithCallback(fileUrl, filePath + ".temp", currentRequest);
		File temp = new File(filePath + ".temp");
		done = mResult == 24 && temp.renameTo(new File(filePath));
		if (done)
			CellDictStore.getInstance(mContext).add(new File(filePath).getName());
		else
			temp.delete();
		if (listener != null)
			listener.onDownloadFinish(done, fileUrl);
	}

	@Override
	protected void onPercent(int percent)
	{
		if (listener != null)
			listener.onDownloadProgress(percent, fileUrl);
	}
}
