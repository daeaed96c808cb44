package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * 请求QQ表情（qqexp）：以QQ号和本机表情版本询问新表情
 */
public class QQExpressionRequest extends BaseNetRequest
{
	private final String number;
	private final String version;
	private QQExpressionDownloadListener downloadListener;

	public QQExpressionRequest(Context context, String number, String version, boolean background)
	{
		super(context);
		this.number = number;
		this.version = version;
		mIsBackgroundMode = background;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setDownloadListener(QQExpressionDownloadListener listener)
	{
		downloadListener = listener;
	}

	public void onWork(HttpClient httpClient, BackgroundTask currentRequest)
	{
		mResult = mHttpHelper.postStringData("num=" + number + "&v=" + version);
		done = mResult == 200;
	}
}
