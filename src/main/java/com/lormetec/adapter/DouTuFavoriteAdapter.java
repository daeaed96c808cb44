/*
 * Drives a favourites grid that always shows an upload tile as cell 0, ahead of the expression
 * cells drawn by GridExpressionAdapter. getCount adds one slot for that tile, and getItemViewType
 * gives it its own view type. getView builds the tile in code, or shifts the position back by one
 * and hands it to the parent. Tapping the tile calls ClickCallBack.onCameraClick. The second
 * constructor wraps a plain View.OnClickListener in such a callback.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.callback.GridViewClickCallBack;
import com.lormetec.expression.R;

public class DouTuFavoriteAdapter extends GridExpressionAdapter {
    final String TAG = DouTuFavoriteAdapter.class.getSimpleName();

    /**
     * Two view types keep the recycler from handing an expression cell to the upload slot or the
     * other way round.
     */
    private final int VIEW_TYPE_COUNT = 2;
    private final int TYPE_UPLOAD = 0;
    private final int TYPE_EXPRESSION = 1;
    ClickCallBack clickCallBack;

    public DouTuFavoriteAdapter(Context ct, GridViewClickCallBack gridViewClickCallBack, ImageFetcher imageFetcher,String pkgName,long id, ClickCallBack clickCallBack) {
        super(ct, gridViewClickCallBack, imageFetcher,pkgName,id);
        this.clickCallBack = clickCallBack;
        setCannotChooseNum(1);//将第一项上传gif设为不可选
    }

    public DouTuFavoriteAdapter(Context ct, GridViewClickCallBack gridViewClickCallBack, ImageFetcher imageFetcher, String pkgName, long id, final View.OnClickListener uploadClick) {
        this(ct, gridViewClickCallBack, imageFetcher, pkgName, id, new ClickCallBack() {
            @Override public void onCameraClick() {
                // The listener always receives a null view, so it must not use its argument.
                uploadClick.onClick(null);
            }
        });
    }

    @Override
    public int getCount() {
        // A null list still yields one cell, so the upload tile is shown even before any
        // expressions are loaded.
        if (super.list == null) {
            return 1;
        }
        return super.list.size() + 1;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_UPLOAD : TYPE_EXPRESSION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case TYPE_UPLOAD:
                // Because of the separate view type, a non-null convertView here can only be an
                // upload tile built earlier, so the tile is built just once per recycled view.
                if (convertView == null) {
                    Context appct = ct.getApplicationContext();
                    RelativeLayout parentLayout = new RelativeLayout(appct);
                    convertView = parentLayout;
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                    parentLayout.setLayoutParams(layoutParams);
                    parentLayout.setBackgroundResource(android.R.color.white);

                    // Gives the inner square its starting size, and the layout listener below
                    // corrects it after measuring.
                    int gridWith = appct.getResources().getDimensionPixelSize(
                            R.dimen.tgl_grid_item_width);

                    RelativeLayout gridLayout=new RelativeLayout(appct);
                    RelativeLayout.LayoutParams glParams = new RelativeLayout.LayoutParams(gridWith, gridWith);
                    glParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    gridLayout.setLayoutParams(glParams);
                    gridLayout.setPadding(1, 1, 1, 1);
                    gridLayout.setBackgroundResource(R.drawable.tgl_bg_gv);

                    ImageView addImg=new ImageView(appct);
                    RelativeLayout.LayoutParams imgLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    imgLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    addImg.setScaleType(ImageView.ScaleType.CENTER);
                    addImg.setLayoutParams(imgLayoutParams);
                    addImg.setBackgroundColor(Color.parseColor("#ededed"));
                    addImg.setImageResource(R.drawable.tgl_favorite_add);
                    gridLayout.addView(addImg);
                    View addImgShade=new View(appct);
                    addImgShade.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                    addImgShade.setBackgroundResource(R.drawable.tgl_sogou_expression_item_shade);
                    gridLayout.addView(addImgShade);
                    parentLayout.addView(gridLayout);

                    // After the first layout pass, the height is set to the measured width to keep
                    // the tile square, for example 200×200 for a measured width of 200. The
                    // listener then removes itself, so this runs once per built tile.
                    gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int width = gridLayout.getMeasuredWidth();
                                    glParams.width = glParams.height = width;
                                    gridLayout.setLayoutParams(glParams);
                                    gridLayout.getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                                }
                            });
                }
                // Set on every bind, whether the view is new or recycled, so the current callback
                // is always the one invoked.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        clickCallBack.onCameraClick();
                    }
                });

                break;
            case TYPE_EXPRESSION:
                // Grid positions are one ahead of the parent's items, so for example grid cell 3
                // draws the parent's item 2.
                convertView = super.getView(position - 1, convertView, parent);
                break;
            default:
                break;
        }
        return convertView;
    }

    /** The upload tile (first cell) of a favourites grid was tapped. */
    public interface ClickCallBack {
        void onCameraClick();
    }
}
