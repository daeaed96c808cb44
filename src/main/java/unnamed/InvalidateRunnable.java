/*
 * Runnable that redraws only clipRect of the platform view and increments its press count; once
 * clearRect has run, later runs do nothing.
 */
package unnamed;

import android.graphics.Rect;

import com.sohu.inputmethod.platform.PlatformView;

public class InvalidateRunnable implements Runnable {

    PlatformView view;

    private Rect clipRect;

    @Override
    public void run() {
        if (clipRect != null) {
            view.invalidate(clipRect);
            PlatformView.incrementPressCount(view);
        }
    }

    public void clearRect() {
        clipRect = null;
    }

}
