package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Immediate-message word list request; this build names no command for it.
 */
public class ImmediateMsgRequest extends BaseNetRequest
{
	public ImmediateMsgRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
}
