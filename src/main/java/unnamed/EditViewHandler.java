package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.ui.EditView;

/**
 * Drives an EditView from its message queue. What 0 repeats the held key; what 1 performs the key
 * in arg1 and clears the press state.
 */
public class EditViewHandler extends Handler{
    final EditView editView;
    public EditViewHandler(EditView inst) {
        editView = inst;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // repeat the held key every 50 ms
                EditView.triggerPendingAction(editView);
                // Reposts itself, so the blink continues until message 0 is removed from this
                // handler's queue.
                sendMessageDelayed(Message.obtain(this, 0),
                        50L);
                break;
                
            case 1:
                // perform the key in arg1 and drop the hover and press count
                int index = msg.arg1;
                EditView.triggerAction(editView, index);
                EditView.setHoverIndex(editView, -1);
                EditView.setPressCounter(editView, 0);
                editView.invalidate();
                break;
            default:
                break;
        }
    }
}
