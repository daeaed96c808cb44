package com.lormetec.adapter;

import android.widget.AbsListView;
import android.widget.Toast;

import com.lormetec.constant.ImageInfo;
import com.lormetec.view.GridViewItemTouchView;

/**
 * A cell's taps: while arranging, a tap chooses or unchooses the picture (up to the adapter's
 * limit); otherwise a tap opens its details and a long press sends it at once.
 */
class TouchObserver implements GridViewItemTouchView.OnTouchObserver {
    private final GridExpressionAdapter.ViewHolder holder;
    private final ImageInfo info;
    private final int position;
    private final AbsListView listView;
    private final GridExpressionAdapter adapter;

    TouchObserver(GridExpressionAdapter.ViewHolder holder, ImageInfo info, int position, AbsListView listView) {
        this.holder = holder;
        this.info = info;
        this.position = position;
        this.listView = listView;
        this.adapter = (GridExpressionAdapter) unwrap(listView);
    }

    private static Object unwrap(AbsListView listView) {
        Object a = listView.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    @Override
    public void obSClick() {
        if (adapter.mClickInterface != null) {
            adapter.mClickInterface.updateHasOperation();
        }
        if (adapter.isArrange) {
            String key = info.getYuntuUrl();
            if (adapter.listChoosed.contains(key)) {
                adapter.listChoosed.remove(key);
                adapter.setStatus(holder, adapter.UnSellectedStatus);
            } else if (adapter.limitChooseNum > 0 && adapter.listChoosed.size() >= adapter.limitChooseNum) {
                Toast.makeText(adapter.ct, "最多只能选择" + adapter.limitChooseNum + "张", Toast.LENGTH_SHORT).show();
                return;
            } else {
                adapter.listChoosed.add(key);
                adapter.setStatus(holder, adapter.SellectedStatus);
            }
            adapter.setDeleteEnable();
        } else {
            info.setShowPosition(position - listView.getFirstVisiblePosition());
            adapter.sendImage(info, adapter.from_page);
        }
    }

    @Override
    public void obSLongPress() {
        if (!adapter.isArrange && adapter.mClickInterface != null) {
            adapter.mClickInterface.shareImage(info, adapter.from_page);
        }
    }
}
