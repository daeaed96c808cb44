package com.lormetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The pull-to-refresh layout used around the maker's lists and grids. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private OnFooterRefreshListener onFooterRefreshListener;
    private SAOnFooterRefreshListener saOnFooterRefreshListener;

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshListView view);
    }

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        onFooterRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(SAOnFooterRefreshListener listener) {
        saOnFooterRefreshListener = listener;
    }

    @Override
    void notifyFooterRefresh() {
        if (onFooterRefreshListener != null) {
            onFooterRefreshListener.onFooterRefresh(this);
        }
        if (saOnFooterRefreshListener != null) {
            saOnFooterRefreshListener.onFooterRefresh(this);
        }
    }
}
