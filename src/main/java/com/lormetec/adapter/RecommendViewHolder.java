/*
 * Holds the views of one recommend row: the category name, the whole-row layout, and six picture
 * views, each paired with a touch view. The constructor finds them all once, so getView can rebind
 * a recycled row without searching the view tree again.
 */
package com.lormetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetec.bitmap.view.GifView;
import com.lormetec.expression.R;
import com.lormetec.view.GridViewItemTouchView;

class RecommendViewHolder {
    final RecommendAdapter recommendAdapter;
    /**
     * Index i pairs imageViewId[i] with touchviewId[i]; the size 6 matches the adapter's
     * IMAGE_NUM.
     */
    GifView[] imageViewArray = new GifView[6];
    private int[] imageViewId = new int[]{R.id.id_gridview_item0, R.id.id_gridview_item1, R.id.id_gridview_item2, R.id.id_gridview_item3, R.id.id_gridview_item4, R.id.id_gridview_item5};
    private int[] touchviewId = new int[]{R.id.tgl_gridview_item_touch_view0, R.id.tgl_gridview_item_touch_view1, R.id.tgl_gridview_item_touch_view2, R.id.tgl_gridview_item_touch_view3, R.id.tgl_gridview_item_touch_view4, R.id.tgl_gridview_item_touch_view5};
    TextView classifyName;
    LinearLayout linearAll;//整个布局
    /**
     * 类型的触屏视图
     */
    GridViewItemTouchView[] mGridViewItemTouchViewArray = new GridViewItemTouchView[6];

    public RecommendViewHolder(RecommendAdapter recommendAdapter, View view) {
        this.recommendAdapter = recommendAdapter;
        classifyName = (TextView) view.findViewById(R.id.classify_name);
        linearAll = (LinearLayout) view.findViewById(R.id.tgl_expression_all);
        // The bound of 6 must equal the length of both id arrays, or the lookups will overrun them
        // or leave slots null.
        for (int i = 0; i < 6; i++) {
            imageViewArray[i] = (GifView) view.findViewById(imageViewId[i]);
            mGridViewItemTouchViewArray[i] = (GridViewItemTouchView) view.findViewById(touchviewId[i]);
        }


    }

}
