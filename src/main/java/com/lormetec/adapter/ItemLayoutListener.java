package com.lormetec.adapter;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/** Keeps a cell's picture square within the row height the adapter settled on. */
class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GridExpressionAdapter adapter;
    private final View view;
    private final RelativeLayout.LayoutParams params;

    ItemLayoutListener(GridExpressionAdapter adapter, View view, RelativeLayout.LayoutParams params) {
        this.adapter = adapter;
        this.view = view;
        this.params = params;
    }

    @Override
    public void onGlobalLayout() {
        int side = adapter.mItemHeight;
        if (side > 0 && (params.width > side || params.height > side)) {
            params.width = side;
            params.height = side;
            view.setLayoutParams(params);
        }
        if (side > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
