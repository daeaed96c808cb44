/*
 * Android Handler that calls the layout's handleDelayedUpdate for message code 14 and ignores
 * every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout;

public class HandWriteHandler extends Handler {
    final KeyboardHWEventLayout layout;

    public HandWriteHandler(KeyboardHWEventLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 14:
            layout.handleDelayedUpdate();
            break;
        default:
        }
    }
}
