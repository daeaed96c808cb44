/*
 * Runs FloatModePosition.save() when it receives code 1001, the message setPosition and setEnabled
 * post, on the looper it was created on; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class FloatModePositionHandler extends Handler {
    final FloatModePosition owner;

    FloatModePositionHandler(FloatModePosition handlerOwner)
    {
        owner = handlerOwner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1001:
                // persist the float-mode position
                owner.save();
                break;

            default:
                break;
        }
    }
}
