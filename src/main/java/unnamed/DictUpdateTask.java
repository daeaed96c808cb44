package unnamed;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

/**
 * The running cell dictionary update (request 13), stopped before a new download starts.
 */
public class DictUpdateTask extends NetRequestTask implements RunningTaskCallback
{
	public DictUpdateTask(Context context)
	{
		super(context);
		mHttpHelper = new InternetConnection(mContext, Environment.MESSAGE_FILE_PATH);
	}
}
