package unnamed;

import android.view.MotionEvent;

import com.sohu.handwriting.HandWriteView;

/**
 * Told when a stroke starts and ends on a HandWriteView; the return value says whether the touch
 * was handled.
 */
public interface HWTouchListener {
    public boolean onTouchStart(HandWriteView view, MotionEvent event);

    public boolean onTouchEnd(HandWriteView view, MotionEvent event);
}
