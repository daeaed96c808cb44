package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;

/**
 * Magnifier dictionary request; this build names no command for it.
 */
public class MagnifierDictRequest extends BaseNetRequest
{
	public MagnifierDictRequest(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
}
