/*
 * A press-and-drag handle that reports vertical drags to a MoreCandsBarListener. A down records
 * the start Y and the view's screen Y and shows the pressed look. Each move passes the current Y,
 * the start Y and the cached screen Y to onDrag; if the listener returns true, the cached screen Y
 * is refreshed. An up restores the normal look and calls onDragEnd. The first move after a down
 * also adds one to a slide-up or slide-down counter, and while accessibility is on every event is
 * consumed but ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.MoreCandsContainer;

public class MoreCandsBarView extends StateDrawableView {

    private final String viewName = "MoreCandsBarView";

    private boolean dragging = false;
    private float downY;

    /**
     * Marker for whether a move has already happened since the last down: it equals downY only
     * between a down and the first move that follows it.
     */
    private float lastY = Integer.MAX_VALUE;

    private MoreCandsBarListener listener;

    /**
     * Screen Y of the view, read at each down and after each move the listener accepted.
     */
    private float windowY;

    public MoreCandsBarView(Context context) {
        super(context);
        setViewName(viewName);
    }

    public void setListener(MoreCandsBarListener listener) {
        this.listener = listener;
    }

    private void updateWindowY() {
        int[] coords = new int[2];
        getLocationOnScreen(coords);
        this.windowY = (float) coords[1];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!AccessUtils.getInstance().isAccessibilityOn()) {
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    this.downY = y;
                    this.lastY = this.downY;
                    updateWindowY();
                    if (this.stateDrawable != null) {
                        this.stateDrawable.setState(DrawableStates.STATE_PRESSED);
                    }
                    setSelectorState(DrawableStates.STATE_PRESSED);
                    invalidateView();
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (this.stateDrawable != null) {
                        this.stateDrawable.setState(DrawableStates.STATE_NORMAL);
                    }
                    setSelectorState(DrawableStates.STATE_NORMAL);
                    if (this.listener != null) {
                        this.listener.onDragEnd(this);
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Only the first move after a down is counted, by its direction
                    if (this.lastY == this.downY) {
                        // A first move with no change in Y adds to neither counter.
                        if (y < downY) {
                            StatisticsData.getInstance(context).moreCandsBarSlideUpCount++;
                        } else if (y > downY) {
                            StatisticsData.getInstance(context).moreCandsBarSlideDownCount++;
                        }
                    }
                    // Reset so that later moves in the same gesture are not counted.
                    this.lastY = Integer.MAX_VALUE;

                    // Read before onDrag is called; when the drag is accepted, windowY takes this
                    // value from before the call.
                    int[] coords = new int[2];
                    getLocationOnScreen(coords);

                    boolean dragging = false;
                    if (this.listener != null) {
                        dragging = this.listener.onDrag(this, y, this.downY, this.windowY);
                    }

                    if (dragging) {
                        this.windowY = (float) coords[1];
                    }

                    if (this.parent instanceof MoreCandsContainer) {
                        ((MoreCandsContainer) this.parent).setIndicatorVisible(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Always true, so the view keeps getting the rest of the gesture even when accessibility
        // is on and nothing is done.
        return true;
    }

    @Override
    protected void onSizeChanged() {
        super.onSizeChanged();
        setContentSize(this.right - this.left, this.bottom - this.top);
    }
}
