package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Reader template request; this build names no command for it.
 */
public class ReaderTemplateRequest extends BaseNetRequest
{
	public ReaderTemplateRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
}
