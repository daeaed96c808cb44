package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Scroller;

/**
 * A light view whose content the finger drags and flings sideways (the smart-search app list): the
 * interception step hands presses and taps to onItemTouch and turns a move past the touch slop into
 * a drag (touchState 1), which the subclass's onTouchEvent scrolls; the scroller animates settles
 * and snaps as the parent draws (computeScroll). A view with a page width snaps page by page,
 * without one it scrolls freely.
 */
public class ScrollingTouchView extends BaseTouchView {
    /** 0 at rest, 1 while the finger drags the content */
    protected int touchState;
    protected boolean touchInProgress;
    protected boolean scrollEnabled = true;
    protected TouchVelocityTracker velocityTracker;
    protected final Scroller scroller;
    protected final int touchSlop;
    protected final int minFlingVelocity;
    protected final int maxFlingVelocity;
    /** how far down a swipe must travel to count as one */
    protected final int minSwipeDistance;
    protected float downX;
    protected float downY;
    protected float lastMotionX;
    /** the part of a move below one pixel, carried to the next move */
    protected float scrollRemainder;
    protected float dragDistance;
    /** the width the content snaps by; 0 scrolls freely */
    protected int pageWidth;

    public ScrollingTouchView(Context context) {
        super(context);
        scroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        minSwipeDistance = touchSlop * 2;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchInProgress = true;
                touchState = 0;
                downX = event.getX();
                downY = event.getY();
                onItemTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState != 1 && Math.abs(event.getX() - downX) > touchSlop) {
                    touchState = 1;
                    lastMotionX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState != 1) {
                    onItemTouch(event);
                }
                break;
            default:
                break;
        }
        return false;
    }

    protected void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = new TouchVelocityTracker();
        }
        velocityTracker.addMovement(event);
    }

    protected void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    protected void abortScroll() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
    }

    /** whether there is more content than the view shows */
    protected boolean canScroll() {
        return getContentWidth() > getViewWidth();
    }

    protected boolean isFreeScrollMode() {
        return pageWidth <= 0;
    }

    protected void notifyScrollChanged() {
        onParentScrollChanged(scrollX, scrollY);
    }

    protected void updateScrollBar() {
        invalidateView();
    }

    /** the free-scrolling list flings on with the finger's speed */
    protected void settleScroll() {
        int velocityX = velocityTracker == null ? 0 : (int) velocityTracker.getVelocityX();
        scroller.fling(scrollX, scrollY, -velocityX, 0, 0, getContentWidth() - getViewWidth(), scrollY, scrollY);
        invalidateView();
    }

    protected void startScroll(int startX, int startY, int dx, int dy, int duration) {
        scroller.startScroll(startX, startY, dx, dy, duration);
        invalidateView();
    }

    protected void scrollContentBy(int dx, int dy) {
        scrollContentTo(scrollX + dx, scrollY + dy);
    }

    protected void requestRelayout() {
        layoutItems();
        invalidateView();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollContentTo(scroller.getCurrX(), scroller.getCurrY());
            invalidateView();
        }
    }
}
