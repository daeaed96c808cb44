package unnamed;

import android.view.MotionEvent;
import android.view.VelocityTracker;

/**
 * The finger's speed over a drag (ScrollingTouchView): the platform's VelocityTracker, asked in
 * pixels per the given time unit.
 */
public class TouchVelocityTracker {
    private final VelocityTracker tracker = VelocityTracker.obtain();

    public void addMovement(MotionEvent event) {
        tracker.addMovement(event);
    }

    public void computeVelocity(int units, int maxVelocity) {
        tracker.computeCurrentVelocity(units, maxVelocity);
    }

    public float getVelocityX() {
        return tracker.getXVelocity();
    }

    public float getVelocityY() {
        return tracker.getYVelocity();
    }

    public void recycle() {
        tracker.recycle();
    }
}
