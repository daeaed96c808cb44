package com.lormetec.edit.fragment;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

/** Makes a colour cell (text colour or background) square once its width is known. */
class TextColorAdapterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BaseAdapter adapter;
    private final RelativeLayout cell;

    TextColorAdapterLayoutListener(BaseAdapter adapter, RelativeLayout cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onGlobalLayout() {
        int width = cell.getWidth();
        if (width <= 0) {
            return;
        }
        cell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams params = cell.getLayoutParams();
        if (params.height != width) {
            params.height = width;
            cell.setLayoutParams(params);
        }
    }
}
