package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Mobile network speed report: the measured upload and download speeds.
 */
public class NetworkTestUploadTask extends BaseNetRequest
{
	private String uploadKey;
	private String uploadTag;

	public NetworkTestUploadTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}

	public void setUploadKey(String uploadKey)
	{
		this.uploadKey = uploadKey;
	}

	public void setUploadTag(String uploadTag)
	{
		this.uploadTag = uploadTag;
	}
}
