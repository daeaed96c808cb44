/*
 * Shows login errors: message 20 whose obj is a String hands that text to the login activity's
 * error display, and any other code or payload is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.account.PlatformEntranceLoginActivity;

public class PlatformLoginHandler extends Handler{

	final PlatformEntranceLoginActivity activity;
	
	public PlatformLoginHandler(PlatformEntranceLoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 20:
				if(msg.obj != null && msg.obj instanceof String)
				{
					String errMessage = (String)msg.obj;
					PlatformEntranceLoginActivity.showErrorMessage(activity, errMessage);
				}
				break;
		}
	}
}
