package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Contact data upload for a tag (the action that asked for it); this build names no command for it.
 */
public class SendContactDataTask extends BaseNetRequest
{
	private final String tag;

	public SendContactDataTask(Context context, String tag)
	{
		super(context);
		this.tag = tag;
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
}
