/*
 * Turns message codes 100 to 104 into activity calls: showDialog, cancelToken, refreshToken,
 * showError and copyToken in that order. Messages are handled on the looper of the thread that
 * created the handler, so other threads can drive the dialog by sending messages. Unknown codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenDialogHandler extends Handler{
    final PublicDialogTokenActivity activity;
    


	    public TokenDialogHandler(PublicDialogTokenActivity activity)
	    {
	        this.activity = activity;
	    }
	    
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what)
            {
                case 100:
                    activity.showDialog();
                    break;
                case 101:
                    PublicDialogTokenActivity.cancelToken(activity);
                    break;
                case 102:
                    activity.refreshToken();
                    break;
                case 103:
                    activity.showError();
                    break;
                case 104:
                    PublicDialogTokenActivity.copyToken(activity);
                    break;
            }
                
        }

}
