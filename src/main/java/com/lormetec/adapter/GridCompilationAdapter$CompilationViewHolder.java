package com.lormetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetec.adapter.View.BaseCheckHolder;
import com.lormetec.bitmap.view.GifView;
import com.lormetec.expression.R;

/**
 * Holder for a compilation item showing four gif previews, a name and a count.
 */
class GridCompilationAdapter$CompilationViewHolder extends BaseCheckHolder {
    private final int NUM = 4;
    private int[] gifId = new int[]{R.id.gifview0, R.id.gifview1, R.id.gifview2, R.id.gifview3};
    GifView[] gifArray = new GifView[4];
    private RelativeLayout[] gifParents = new RelativeLayout[4];
    TextView compilationName;
    TextView compilationNum;
    RelativeLayout rootRelative;
    /**
     * Shared by all holders: measured once by the first holder, then reused so later holders size
     * themselves without waiting for layout.
     */
    static int gifWidth;
    static int itemHeight;

    public GridCompilationAdapter$CompilationViewHolder(View view, Context ct) {
        for (int i = 0; i < NUM; i++) {
            this.gifArray[i] = (GifView) view.findViewById(this.gifId[i]);
            this.gifParents[i] = (RelativeLayout) this.gifArray[i].getParent();
        }
        this.compilationName = (TextView) view.findViewById(R.id.compilation_name);
        this.compilationNum = (TextView) view.findViewById(R.id.compilation_num);
        this.frontView = view.findViewById(R.id.front_view);
        this.imageCheck = (ImageView) view.findViewById(R.id.image_check);
        this.rootRelative = (RelativeLayout) view.findViewById(R.id.root);

        // Zero means not measured yet; this holder then measures its root after layout and stores
        // the sizes.
        if (gifWidth > 0 && itemHeight > 0) {
            setGifParams(gifWidth);
            setGifParentParams(itemHeight);
        } else {
            fitView(rootRelative, ct);
        }

    }

    /**
     * 根据布局宽度设置图片大小
     *
     * @param view
     */
    @SuppressLint("NewApi")
    private void fitView(final View view, final Context ct) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists only from Jelly Bean on, so older versions
                // use the deprecated name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // A fifth of the width left after four dividers, e.g. (1080 - 4 * 10) / 5 = 208,
                // giving gifs of 176 and an item height of 208.
                int width = (view.getMeasuredWidth() - ct.getResources().getDimensionPixelOffset(R.dimen.tgl_divider_normal) * 4) / 5;
                gifWidth = (int) (width * 0.85);
                setGifParams(gifWidth);
                itemHeight = width;
                setGifParentParams(itemHeight);
            }
        });

    }

    final void setGifParams(int gifWidth) {
        for (int i = 0; i < NUM; i++) {
            // Each gif's parent must sit in a RelativeLayout, because its layout params are cast
            // to the RelativeLayout kind.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.gifParents[i].getLayoutParams();
            layoutParams.width = gifWidth;
            layoutParams.height = gifWidth;
            this.gifParents[i].setLayoutParams(layoutParams);
        }
    }

    private void setGifParentParams(int itemHeight) {
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) this.rootRelative.getLayoutParams();
        layoutParams1.height = itemHeight;
        this.rootRelative.setLayoutParams(layoutParams1);
    }
}
