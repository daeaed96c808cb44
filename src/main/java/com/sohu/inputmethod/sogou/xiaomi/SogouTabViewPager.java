package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.PageChangeListener;
import unnamed.ViewPagerAdapter;

/**
 * Shows one page of its adapter at a time; a horizontal swipe turns the page while sliding is
 * allowed. The listener hears of each page selected.
 */
public class SogouTabViewPager extends FrameLayout {
    private ViewPagerAdapter adapter;
    private PageChangeListener listener;
    private boolean allowSliding = true;
    private int currentItem = -1;
    private float downX;

    public SogouTabViewPager(Context context) {
        super(context);
    }

    public SogouTabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        this.adapter = adapter;
        currentItem = -1;
        removeAllViews();
    }

    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    public void setAllowSidling(boolean allow) {
        allowSliding = allow;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Shows page {@code item}; the others stay hidden. The animation flag is not used. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) {
            return;
        }
        adapter.startUpdate(this);
        Object page = adapter.instantiateItem(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(adapter.isViewFromObject(child, page) ? VISIBLE : GONE);
        }
        adapter.setPrimaryItem(this, item, page);
        adapter.finishUpdate(this);
        currentItem = item;
        if (listener != null) {
            listener.onPageSelected(item, false);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return allowSliding && ev.getAction() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getX() - downX) > getWidth() / 4f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (allowSliding && ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 4f) {
                setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
            }
        }
        return allowSliding;
    }

    public void release() {
        removeAllViews();
        adapter = null;
        listener = null;
    }
}
