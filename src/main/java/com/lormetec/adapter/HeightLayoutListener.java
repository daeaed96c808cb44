package com.lormetec.adapter;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/** Once the first cell is laid out, its width becomes the grid's row height (square cells). */
class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final GridExpressionAdapter adapter;
    private final RelativeLayout cell;

    HeightLayoutListener(GridExpressionAdapter adapter, RelativeLayout cell) {
        this.adapter = adapter;
        this.cell = cell;
    }

    @Override
    public void onGlobalLayout() {
        if (cell.getWidth() > 0) {
            cell.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            adapter.setItemHeight(cell.getWidth());
        }
    }
}
