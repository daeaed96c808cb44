/*
 * Handler that finishes the transfer activity on message 19 and ignores every other code, so a
 * sender can close the activity by posting that message, immediately or delayed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.platform.PlatformTransferActivity;

public class TransferFinishHandler extends Handler {

    final PlatformTransferActivity activity;

    public TransferFinishHandler(PlatformTransferActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 19:
                activity.finish();
                break;
            default:
                break;
        }
    }

}
