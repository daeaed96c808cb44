package com.sohu.inputmethod.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.GuidePageChangeListener;

/** The theme shop's banner: its children side by side, one page in sight, turned by a swipe or by autoScroll. */
public class AdvertisementViewGroup extends ViewGroup {
    private GuidePageChangeListener listener;
    private boolean allowScroll = true;
    private boolean allowAutoScroll = true;
    private int page;
    private float downX;

    public AdvertisementViewGroup(Context context) {
        super(context);
    }

    public AdvertisementViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGuidePageChangeListener(GuidePageChangeListener listener) {
        this.listener = listener;
    }

    public void setAllowScroll(boolean allow) {
        allowScroll = allow;
    }

    public void setAllowAutoScroll(boolean allow) {
        allowAutoScroll = allow;
    }

    public int getPage() {
        return page;
    }

    /** the next page, after the last the first */
    public void autoScroll() {
        if (allowAutoScroll && getChildCount() > 1) {
            showPage((page + 1) % getChildCount());
        }
    }

    public void showPage(int index) {
        page = Math.max(0, Math.min(index, getChildCount() - 1));
        scrollTo(page * getWidth(), 0);
        if (listener != null) {
            listener.onPageChanged(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
        }
        scrollTo(page * (r - l), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        return allowScroll && Math.abs(ev.getX() - downX) > getWidth() / 10;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && allowScroll) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > getWidth() / 10) {
                showPage(dx < 0 ? page + 1 : page - 1);
            }
        }
        return true;
    }
}
