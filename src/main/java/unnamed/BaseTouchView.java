package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A light view drawn and touched inside a real parent view (see ChildViewManager): it has a frame
 * in the parent's coordinates, padding, a scroll offset, a background drawable and a visibility;
 * subclasses draw in onDraw and handle touches in onTouchEvent.
 */
public class BaseTouchView {

    protected Context context;
    /** the real view this one is drawn in */
    public View parent;
    public AttachInfo attachInfo;

    // frame in the parent's coordinates
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int viewLeft;
    public int viewTop;
    public int viewRight;
    public int viewBottom;
    public final Rect bounds = new Rect();

    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int scrollX;
    public int scrollY;

    protected Drawable background;
    protected Drawable drawable;
    protected Drawable stateDrawable;
    protected String[] names;
    protected boolean needsRedraw;
    protected boolean touchEnabled = true;
    protected boolean touchStarted;
    protected float lastTouchX;
    protected float lastTouchY;
    protected int viewWidth;
    protected int viewHeight;
    protected int contentWidth;
    protected int contentHeight;
    protected String viewName;
    protected boolean verticalScrollEnabled = true;
    protected boolean selected;
    protected boolean enabledState = true;
    protected int mode;
    protected int alignment;
    private int visibility = View.VISIBLE;

    /** what the parent's window gives its light children: a way to ask for a redraw */
    public static class AttachInfo {
        private final View root;

        public AttachInfo(View root) {
            this.root = root;
        }

        /** asks the window for the next frame */
        public void prepare() {
            if (root != null) root.invalidate();
        }
    }

    public BaseTouchView(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void attach(View parent) {
        this.parent = parent;
        this.attachInfo = parent == null ? null : new AttachInfo(parent);
    }

    public void setVisibility(int visibility) {
        if (this.visibility != visibility) {
            this.visibility = visibility;
            invalidate();
        }
    }

    public int getVisibility() {
        return visibility;
    }

    public boolean isVisible() {
        return visibility == View.VISIBLE;
    }

    public void setSelectedFlag(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        needsRedraw = true;
        invalidate();
    }

    /** the state background drawn behind the content (its state follows presses) */
    public void setStateDrawable(Drawable stateDrawable) {
        this.stateDrawable = stateDrawable;
        needsRedraw = true;
        invalidate();
    }

    /** how the content is aligned in the view (0: from the start) */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setBackgroundDrawable(Drawable background) {
        this.background = background;
        invalidate();
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBounds(int left, int top, int right, int bottom) {
        setBounds(left, top, right, bottom, true);
    }

    /**
     * Places the view. When its size changed, or relayout is asked, the layout hooks run:
     * onBoundsChanged(w, h, oldw, oldh), onLayoutChanged(...), onLayout(l, t, r, b), onSizeChanged(),
     * layoutItems() and updateLayout() (whose own work is onLayout()); subclasses override the one they need.
     */
    public void setBounds(int left, int top, int right, int bottom, boolean relayout) {
        int oldw = this.right - this.left;
        int oldh = this.bottom - this.top;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.viewLeft = left;
        this.viewTop = top;
        this.viewRight = right;
        this.viewBottom = bottom;
        bounds.set(left, top, right, bottom);
        viewWidth = right - left;
        viewHeight = bottom - top;
        if (relayout || oldw != viewWidth || oldh != viewHeight) {
            onBoundsChanged(viewWidth, viewHeight, oldw, oldh);
            onLayoutChanged(viewWidth, viewHeight, oldw, oldh);
            onLayout(left, top, right, bottom);
            onSizeChanged();
            layoutItems();
            updateLayout();
        }
        invalidate();
    }

    protected void onBoundsChanged(int w, int h, int oldw, int oldh) {
    }

    protected void onLayoutChanged(int w, int h, int oldw, int oldh) {
    }

    protected void onLayout(int left, int top, int right, int bottom) {
    }

    protected void onSizeChanged() {
    }

    protected void onLayout() {
    }

    protected void layoutItems() {
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /** the width of what the view scrolls over (at least its own width) */
    public int getContentWidth() {
        return Math.max(contentWidth, viewWidth);
    }

    public int getContentHeight() {
        return Math.max(contentHeight, viewHeight);
    }

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        maxScroll = Math.max(0, getContentHeight() - viewHeight);
        scrollContentTo(scrollX, scrollY);
    }

    /** scrolls the content, kept inside its size */
    public void scrollContentTo(int x, int y) {
        scrollX = Math.max(0, Math.min(x, getContentWidth() - viewWidth));
        scrollY = Math.max(0, Math.min(y, getContentHeight() - viewHeight));
        invalidate();
    }

    public void scrollTo(int x, int y) {
        scrollContentTo(x, y);
    }

    /** how far down the content is scrolled, and the most it can be */
    public int getScrollOffset() {
        return scrollY;
    }

    protected int maxScroll;

    public void resetScroll() {
        stopScrolling();
    }

    /** keeps the scroll inside the content after its size changed */
    public void updateScroll() {
        scrollContentTo(scrollX, scrollY);
    }

    /** the theme key of the view; blind reading speaks the word InputConstants gives it */
    protected String key;

    public String getLabel() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** the theme's look of the view: its pressed and selected states */
    public void applyAttributes(Drawable states) {
        setStateDrawable(states);
    }

    /**
     * How the panels that hold the view ask it to lay out (expanded to scroll, cells of equal
     * width, the layout's direction, ...); a view that has its own layout reads what it needs.
     */
    protected boolean expanded, equalColumnWidth, equalCellWidth, fitChildSize, singleRow, dividerEnabled, focusable;
    protected int orientation, maxCount;

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setEqualColumnWidth(boolean equal) {
        equalColumnWidth = equal;
    }

    public void setEqualCellWidth(boolean equal) {
        equalCellWidth = equal;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setFitChildSize(boolean fit) {
        fitChildSize = fit;
    }

    public void setSingleRow(boolean single) {
        singleRow = single;
    }

    public void setDividerEnabled(boolean enabled) {
        dividerEnabled = enabled;
    }

    public void setMaxCount(int count) {
        maxCount = count;
    }

    public void setTouchable(boolean touchable) {
        touchEnabled = touchable;
    }

    /** whether the view takes part now (a panel's preview line while a hardware keyboard types) */
    protected boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void stopScrolling() {
        touchStarted = false;
    }

    /** scrolling is enabled and the content is larger than the view in a direction it may scroll in */
    public boolean isScrollable() {
        return enabledState && (getContentWidth() > viewWidth || (verticalScrollEnabled && getContentHeight() > viewHeight));
    }

    public void setVerticalScrollEnabled(boolean enabled) {
        this.verticalScrollEnabled = enabled;
    }

    public void setViewName(String name) {
        this.viewName = name;
    }

    public String getViewName() {
        return viewName;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public int getWidth() {
        return right - left;
    }

    public int getHeight() {
        return bottom - top;
    }

    /** the view's top-left corner on the screen */
    public void getLocationOnScreen(int[] location) {
        int[] p = new int[2];
        if (parent != null) parent.getLocationOnScreen(p);
        location[0] = p[0] + left - (parent != null ? parent.getScrollX() : 0);
        location[1] = p[1] + top - (parent != null ? parent.getScrollY() : 0);
    }

    /** the view's top-left corner in its window */
    public void getLocationInWindow(int[] location) {
        int[] p = new int[2];
        if (parent != null) parent.getLocationInWindow(p);
        location[0] = p[0] + left - (parent != null ? parent.getScrollX() : 0);
        location[1] = p[1] + top - (parent != null ? parent.getScrollY() : 0);
    }

    /** the view's top-left corner in the parent's coordinates */
    public void getLocation(int[] location) {
        location[0] = left;
        location[1] = top;
    }

    /** x and y in the view's own coordinates */
    public boolean containsPoint(float x, float y) {
        return x >= 0 && y >= 0 && x < right - left && y < bottom - top;
    }

    /** lays the content out again after the frame, the drawables or the content changed */
    protected void updateLayout() {
        onLayout();
    }

    public void invalidate() {
        if (parent != null) parent.invalidate(left, top, right, bottom);
    }

    public void invalidateView() {
        needsRedraw = true;
        invalidate();
    }

    public void requestRedraw() {
        invalidateView();
    }

    public void computeScroll() {
    }

    public void drawBackground(Canvas canvas) {
        if (background != null) {
            background.setBounds(0, 0, right - left, bottom - top);
            background.draw(canvas);
        }
    }

    /** draws the current drawable (drawCurrent), what lies over it (drawStateDrawable), then the content (drawContent) */
    public void onDraw(Canvas canvas) {
        int saved = clipToBounds ? canvas.save() : -1;
        if (clipToBounds) {
            canvas.clipRect(0, 0, right - left, bottom - top);
        }
        drawCurrent(canvas);
        drawStateDrawable(canvas);
        drawContent(canvas);
        if (saved >= 0) {
            canvas.restoreToCount(saved);
        }
        needsRedraw = false;
    }

    /** whether onDraw keeps what the view draws inside its own bounds */
    private boolean clipToBounds;

    public void setClipToBounds(boolean clip) {
        this.clipToBounds = clip;
    }

    public void drawCurrent(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds(paddingLeft, paddingTop, right - left - paddingRight, bottom - top - paddingBottom);
            drawable.draw(canvas);
        }
    }

    public void drawStateDrawable(Canvas canvas) {
        if (stateDrawable != null) {
            stateDrawable.setBounds(paddingLeft, paddingTop, right - left - paddingRight, bottom - top - paddingBottom);
            stateDrawable.draw(canvas);
        }
    }

    public void drawContent(Canvas canvas) {
    }

    public void drawScrollBars(Canvas canvas) {
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!isVisible() || !touchEnabled) return false;
        return onInterceptTouchEvent(event) || onTouchEvent(event);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    /** whether the content may scroll (the bar's candidate row, symbols and function row do; its tabs don't) */
    public void setEnabledState(boolean enabled) {
        this.enabledState = enabled;
    }

    /** whether the view takes touches */
    public void setInteractive(boolean interactive) {
        this.touchEnabled = interactive;
    }

    /** what the view shows: 0 candidates, 1 the bar's own keys (subclasses read it) */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setHeight(int height) {
        setBounds(left, top, right, top + height, true);
    }

    /**
     * Down starts a touch (onTouch), moves go to onTouchMove and scroll the content, up and cancel
     * end it (onTouchUp).
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchStarted = true;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                return onTouch(event) || getContentWidth() > viewWidth || getContentHeight() > viewHeight;
            case MotionEvent.ACTION_MOVE:
                return touchStarted && onTouchMove(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchStarted && onTouchUp(event);
                touchStarted = false;
                return handled;
            default:
                return false;
        }
    }

    /** the touch went down; the item, scroll and drag hooks get it too */
    public boolean onTouch(MotionEvent event) {
        return onItemTouch(event) | onScrollTouch(event) | onDragTouch(event);
    }

    public boolean onItemTouch(MotionEvent event) {
        return false;
    }

    public boolean onScrollTouch(MotionEvent event) {
        return false;
    }

    public boolean onDragTouch(MotionEvent event) {
        return false;
    }

    /** scrolls the content by the finger's move */
    public boolean onTouchMove(MotionEvent event) {
        float dx = lastTouchX - event.getX();
        float dy = lastTouchY - event.getY();
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        if (!isScrollable()) return false;
        scrollContentTo(scrollX + Math.round(dx), verticalScrollEnabled ? scrollY + Math.round(dy) : scrollY);
        return true;
    }

    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    /** takes away any pressed or highlighted look */
    public void clearHighlight() {
        setSelectedFlag(false);
        invalidate();
    }

    public void onParentScrollChanged(int x, int y) {
    }

    public void onParentLayout(int left, int top, int right, int bottom) {
    }

    /** stops animations and pending work */
    public void stop() {
        stopScrolling();
    }

    /** back to the first state: scrolled to the start, hooks in onReset */
    public void reset() {
        stopScrolling();
        scrollX = 0;
        scrollY = 0;
        onReset();
        invalidate();
    }

    protected void onReset() {
    }

    /** done with the view: hooks in onRecycle and onDetachedFromWindow, then its drawables go */
    public void release() {
        stopScrolling();
        onRecycle();
        onDetachedFromWindow();
        recycle();
    }

    public void onRecycle() {
    }

    public void onDetachedFromWindow() {
    }

    public void onRelease() {
        release();
    }

    public void onDetach() {
        stopScrolling();
    }

    /** lets go of the drawables */
    public void recycle() {
        if (drawable != null) drawable.setCallback(null);
        if (background != null) background.setCallback(null);
        drawable = null;
        background = null;
        stateDrawable = null;
    }
}
