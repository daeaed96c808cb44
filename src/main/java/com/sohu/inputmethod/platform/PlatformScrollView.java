package com.sohu.inputmethod.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller that holds the platform tools grid (PlatformView is its only child). The
 * grid draws and hit-tests only the rows within the area shown, which this view hands it on each
 * layout and scroll.
 */
public class PlatformScrollView extends ScrollView {

    public PlatformScrollView(Context context) {
        this(context, null);
    }

    /** A dark ground under the grid, which writes the tools' names in white (PlatformView.textColor). */
    public PlatformScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF4B5563);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0 && getChildAt(0) instanceof PlatformView) {
            PlatformView grid = (PlatformView) getChildAt(0);
            grid.setParentHeight(getHeight());
            grid.setCanScrollVertical(true);
            showArea(getScrollY());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        showArea(t);
    }

    private void showArea(int top) {
        if (getChildCount() > 0 && getChildAt(0) instanceof PlatformView) {
            ((PlatformView) getChildAt(0)).setScrollDrawRect(0, top, getWidth(), top + getHeight());
        }
    }
}
