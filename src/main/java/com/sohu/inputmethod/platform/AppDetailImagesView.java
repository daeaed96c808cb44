package com.sohu.inputmethod.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

import unnamed.ImagesDataObserver;
import unnamed.ImagesGestureListener;
import unnamed.LayoutRequester;

/**
 * The row of screenshots on an app's detail page: the adapter's images side by side, scrolled and
 * flung sideways. Views that scroll out are reused for the ones that scroll in.
 */
public class AppDetailImagesView extends AdapterView<ListAdapter> {
    public ListAdapter adapter;
    /** Where the row is scrolled to, in pixels from its start; gestures move it. */
    public int scrollOffset;
    private int firstIndex = -1;
    private int lastIndex = 0;
    private int currentX;
    private int maxX = Integer.MAX_VALUE;
    private int displayOffset;
    private boolean dataChanged;
    private final Scroller scroller;
    private final GestureDetector detector;
    private final Queue<View> recycled = new LinkedList<View>();
    private OnItemSelectedListener selectListener;
    private OnItemClickListener clickListener;
    private final ImagesDataObserver observer = new ImagesDataObserver(this);

    public AppDetailImagesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        detector = new GestureDetector(context, new ImagesGestureListener(this));
    }

    public static void setDataChanged(AppDetailImagesView view, boolean changed) {
        view.dataChanged = changed;
    }

    /** Forgets every item view and goes back to the start of the row. */
    public static synchronized void clearCache(AppDetailImagesView view) {
        view.firstIndex = -1;
        view.lastIndex = 0;
        view.displayOffset = 0;
        view.currentX = 0;
        view.scrollOffset = 0;
        view.maxX = Integer.MAX_VALUE;
        view.scroller.forceFinished(true);
        view.removeAllViewsInLayout();
    }

    public static OnItemClickListener getClickListener(AppDetailImagesView view) {
        return view.clickListener;
    }

    public static OnItemSelectedListener getSelectListener(AppDetailImagesView view) {
        return view.selectListener;
    }

    /** The index of the item just before the first one shown. */
    public static int getFirstIndex(AppDetailImagesView view) {
        return view.firstIndex;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        adapter.registerDataSetObserver(observer);
        clearCache(this);
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev) | detector.onTouchEvent(ev);
    }

    public boolean handleDown(MotionEvent e) {
        scroller.forceFinished(true);
        return true;
    }

    public boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            int keep = currentX;
            clearCache(this);
            scrollOffset = keep;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrX();
        }
        if (scrollOffset <= 0) {
            scrollOffset = 0;
            scroller.forceFinished(true);
        }
        if (scrollOffset >= maxX) {
            scrollOffset = maxX;
            scroller.forceFinished(true);
        }
        int dx = currentX - scrollOffset;
        removeHiddenViews(dx);
        fillRow(dx);
        positionViews(dx);
        currentX = scrollOffset;
        if (!scroller.isFinished()) {
            post(new LayoutRequester(this));
        }
    }

    private void addAndMeasure(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    private void fillRow(int dx) {
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (edge + dx < getWidth() && lastIndex < adapter.getCount()) {
            View child = adapter.getView(lastIndex, recycled.poll(), this);
            addAndMeasure(child, -1);
            edge += child.getMeasuredWidth();
            if (lastIndex == adapter.getCount() - 1) {
                maxX = currentX + edge - getWidth();
                if (maxX < 0) {
                    maxX = 0;
                }
            }
            lastIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        while (edge + dx > 0 && firstIndex >= 0) {
            View child = adapter.getView(firstIndex, recycled.poll(), this);
            addAndMeasure(child, 0);
            edge -= child.getMeasuredWidth();
            firstIndex--;
            displayOffset -= child.getMeasuredWidth();
        }
    }

    private void removeHiddenViews(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            firstIndex++;
            child = getChildAt(0);
        }
        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            lastIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    private void positionViews(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int width = child.getMeasuredWidth();
                child.layout(left, 0, left + width, child.getMeasuredHeight());
                left += width;
            }
        }
    }
}
