package com.lormetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a list or grid (its first AbsListView child). Dragging up past the
 * list's end starts a footer refresh: a footer line shows until onFooterRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private boolean headerRefreshEnabled = true;
    private boolean footerRefreshEnabled = true;
    private boolean footerRefreshing;
    private float downY;
    private TextView footerView;
    private String lastUpdated;

    public PullToRefreshBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Tells the listener set by the subclass that a footer refresh began. */
    abstract void notifyFooterRefresh();

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        footerView = new TextView(getContext());
        footerView.setGravity(Gravity.CENTER);
        footerView.setVisibility(View.GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHeaderRefreshDisable() {
        headerRefreshEnabled = false;
    }

    public void setFooterRefreshDisable() {
        footerRefreshEnabled = false;
    }

    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && footerRefreshEnabled && !footerRefreshing
                && downY - ev.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop() && isListAtEnd()) {
            footerRefreshing = true;
            if (footerView != null) {
                footerView.setText(lastUpdated == null ? "正在加载..." : "正在加载...\n" + lastUpdated);
                footerView.setVisibility(View.VISIBLE);
            }
            notifyFooterRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isListAtEnd() {
        AbsListView list = null;
        for (int i = 0; i < getChildCount() && list == null; i++) {
            if (getChildAt(i) instanceof AbsListView) {
                list = (AbsListView) getChildAt(i);
            }
        }
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return list != null;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getLastVisiblePosition() == list.getAdapter().getCount() - 1
                && last != null && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
