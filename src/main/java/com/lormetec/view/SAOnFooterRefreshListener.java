package com.lormetec.view;

import android.widget.ListView;

public interface SAOnFooterRefreshListener {
    void onFooterRefresh(PullToRefreshBase<ListView> refreshView);
}
