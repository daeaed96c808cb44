package com.sohu.inputmethod.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The bar's quick-entry view: one image that QuickEntryImageHandler fills with a rounded copy of a
 * received picture, scaled by the screen density.
 */
public class QuickEntryView extends FrameLayout {

    private final ImageView imageView;

    private final float density;

    public QuickEntryView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        imageView = new ImageView(context);
        addView(imageView);
    }

    public static ImageView getImageView(QuickEntryView view) {
        return view.imageView;
    }

    public static float getDensity(QuickEntryView view) {
        return view.density;
    }
}
