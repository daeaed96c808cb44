package com.sohu.inputmethod.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The vertical scroller of the keyboard's settings panel (SettingsScrollToTopRunnable puts it back to
 * the top).
 */
public class SettingsScrollView extends ScrollView {

    public SettingsScrollView(Context context) {
        super(context);
    }

    public SettingsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
