package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import java.io.File;

import org.apache.http.client.HttpClient;

/**
 * 下载一个表情包到本地路径，并把进度告诉 ExpDownloadTaskListener
 */
public class ExpDownloadTask extends NetRequestTask
{
	private final String fileUrl;
	private final String filePath;
	private ExpDownloadTaskListener listener;

	public ExpDownloadTask(Context context, String fileUrl, String filePath)
	{
		super(context);
		this.fileUrl = fileUrl;
		this.filePath = filePath;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
		mHttpHelper.addStatusCallback(this);
	}

	public void setListener(ExpDownloadTaskListener listener)
	{
		this.listener = listener;
	}


	@Override
	public void cancel()
	{
		super.cancel();
		if (listener != null)
			listener.onCancelDownload(fileUrl);
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		if (listener != null)
		{
			listener.onPrepareDownload(fileUrl);
			if (listener.onStartDownload(0, fileUrl) == 0)
				return;
		}
		new File(filePath).getParentFile().mkdirs();
		mResult = mHttpHelper.downloadFileWithCallback(fileUrl, filePath, currentRequest);
		done = mResult == 24;
		if (listener == null)
			return;
		if (done)
			listener.onFinishDownload(0, currentRequest == null ? 0 : currentRequest.getType(), fileUrl);
		else
			listener.onDownloadError(mResult, currentRequest == null ? 0 : currentRequest.getType(), fileUrl);
	}

	@Override
	protected void onPercent(int percent)
	{
		if (listener != null)
			listener.onProgress(percent, 100, fileUrl);
	}
}
