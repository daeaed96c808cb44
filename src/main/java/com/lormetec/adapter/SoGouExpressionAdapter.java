/*
 * Shows one SogouExpression image per cell, loaded from its image link. A tap on the shade button
 * over the image calls singleClick with that cell's position. setZero and both addItemLast methods
 * notify observers at once. The class declares its own ct and mImageFetcher fields, which hide the
 * inherited fields of those names, and it sets and reads only its own.
 */
package com.lormetec.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageView;

import com.lormetec.bitmap.util.ImageFetcher;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.callback.SoGouGridViewClickCallback;
import com.lormetec.constant.HttpConstant;
import com.lormetec.constant.SogouExpression;
import com.lormetec.expression.R;

import java.util.ArrayList;
import java.util.List;

public class SoGouExpressionAdapter extends MyBaseAdapter implements HttpConstant {
    private List<SogouExpression> list;
    private final Context ct;
    private ImageFetcher mImageFetcher;
    SoGouGridViewClickCallback mSoGouGridViewClickCallback;
    final static String TAG = SoGouExpressionAdapter.class.getSimpleName();
    /**
     * Makes sure only one layout listener is ever added, however many cells are inflated before
     * the first layout.
     */
    private boolean hasAddGlobalListener = false;
    int expression_image_width;
    int expression_image_hight;


    public SoGouExpressionAdapter(Context ct, ImageFetcher mImageFetcher, SoGouGridViewClickCallback mSoGouGridViewClickCallback) {
        this.list = new ArrayList<SogouExpression>();
        this.ct = ct;
        this.mImageFetcher = mImageFetcher;
        this.mSoGouGridViewClickCallback = mSoGouGridViewClickCallback;
    }

    /**
     * Uses the given list as is; with a null list getCount returns 0, but setZero and addItemLast
     * would throw.
     */
    public SoGouExpressionAdapter(Context ct, List<SogouExpression> list, ImageFetcher mImageFetcher, SoGouGridViewClickCallback mSoGouGridViewClickCallback) {
        super();
        this.list = list;
        this.ct = ct;
        this.mImageFetcher = mImageFetcher;
        this.mSoGouGridViewClickCallback = mSoGouGridViewClickCallback;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public SogouExpression getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = View.inflate(ct, R.layout.tgl_sg_expressions_waterfall_item, null);
            vh.imageView = (GifView) convertView.findViewById(R.id.refresh_waterfall_item_image);
            vh.imageError = (ImageView) convertView.findViewById(R.id.refresh_waterfall_item_tip_bg);
            vh.btnShade = (Button) convertView.findViewById(R.id.btn_shade);
            if ((expression_image_width == 0 || expression_image_hight == 0) && !hasAddGlobalListener) {
                hasAddGlobalListener = true;
                final GifView holderImage = vh.imageView;
                holderImage.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // The older removeGlobalOnLayoutListener is used below Jelly Bean, because
                        // removeOnGlobalLayoutListener exists only from that level on.
                        if (VERSION.SDK_INT < VERSION_CODES.JELLY_BEAN) {
                            holderImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            holderImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        // Records the size of the first inflated image view, once it is laid out.
                        expression_image_width = holderImage.getWidth();
                        expression_image_hight = holderImage.getHeight();
                    }
                });
            }
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        SogouExpression sogouExpression = list.get(position);
        // Loaded on every bind, so a recycled cell shows the current item's image.
        mImageFetcher.loadImage(sogouExpression.getImageLink(), vh.imageView);
        // The listener is replaced on each bind so that it captures the current position; the
        // callback is not null-checked and must be set.
        vh.btnShade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSoGouGridViewClickCallback.singleClick(position);//点击阴影
            }
        });
        return convertView;
    }

    class ViewHolder {
        GifView imageView;// GIF播放控件
        ImageView imageError;// 错误图片
        Button btnShade;//阴影按钮
    }

    /**
     * Clears the list and notifies, so the view empties at once.
     */
    public void setZero() {
        list.clear();
        notifyDataSetChanged();

    }

    public void addItemLast(List<SogouExpression> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one expression and notifies observers at once.
     */
    public void addItemLast(SogouExpression s) {
        list.add(s);
        notifyDataSetChanged();
    }


    /**
     * Ignores null; DataSetObservable throws IllegalArgumentException when asked to unregister
     * null.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }
}
