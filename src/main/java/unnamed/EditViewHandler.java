package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.ui.EditView;

/**
 * Drives an EditView from its message queue. What 0 keeps the cursor blinking; what 1 moves the
 * cursor and clears any selection.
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
                // blink the cursor every 50 ms
                EditView.toggleCursor(editView);
                // Reposts itself, so the blink continues until message 0 is removed from this
                // handler's queue.
                sendMessageDelayed(Message.obtain(this, 0),
                        50L);
                break;
                
            case 1:
                // move the cursor to arg1 and drop the selection
                int index = msg.arg1;
                EditView.setCursorIndex(editView, index);
                EditView.setSelectionAnchor(editView, -1);
                EditView.setSelectionEnd(editView, 0);
                editView.invalidate();
                break;
            default:
                break;
        }
    }
}
