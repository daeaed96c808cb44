/*
 * Forwards the start and end of a handwriting touch to the gesture listener held for the layout.
 */
package unnamed;

import android.view.MotionEvent;

import com.sohu.handwriting.HandWriteView;
import com.sohu.inputmethod.keyboardhandwrite.KeyboardHWEventLayout;

public class HWTouchForwarder implements HWTouchListener {
    final KeyboardHWEventLayout layout;

    public HWTouchForwarder(KeyboardHWEventLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouchStart(HandWriteView writeView, MotionEvent event) {
        // Returns false when no listener is set; otherwise && short-circuits to the listener's own
        // answer.
        return (null != KeyboardHWEventLayout.getGestureListener(layout))
                && KeyboardHWEventLayout.getGestureListener(layout).onTouchStart(writeView, event);
    }

    @Override
    public boolean onTouchEnd(HandWriteView writeView, MotionEvent event) {
        return (null != KeyboardHWEventLayout.getGestureListener(layout))
                && KeyboardHWEventLayout.getGestureListener(layout).onTouchEnd(writeView, event);
    }

}
