/*
 * A gesture view: adds view access, sizing, reset, clearing, touch forwarding and a handwriting
 * listener to the panel lifecycle and picture methods it extends.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public interface GestureView extends PanelLifecycle, PicturePanel
{
    public View getView();

    public void setSize(int width, int height);

    public void reset();

    public void forwardTouchEvent(MotionEvent motionEvent);

    public void clear();

    public void setGestureActionListener(HandWriteListener l);
}
