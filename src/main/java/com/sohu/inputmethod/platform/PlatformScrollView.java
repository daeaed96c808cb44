package com.sohu.inputmethod.platform;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller that holds the platform tools grid (PlatformView is its only child).
 */
public class PlatformScrollView extends ScrollView {

    public PlatformScrollView(Context context) {
        super(context);
    }

    public PlatformScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
