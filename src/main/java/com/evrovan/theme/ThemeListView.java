package com.evrovan.theme;

import unnamed.ThemeListViewListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The theme shop's list; it tells its listener when a refresh or more items are wanted. */
public class ThemeListView extends ListView {
    private ThemeListViewListener listener;
    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;

    public ThemeListView(Context context) {
        super(context);
    }

    public ThemeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(ThemeListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    /** asks the listener for a refresh, when pulling to refresh is on and none is running */
    public void startRefresh() {
        if (pullRefreshEnabled && !refreshing && listener != null) {
            refreshing = true;
            listener.onRefresh();
        }
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }
}
