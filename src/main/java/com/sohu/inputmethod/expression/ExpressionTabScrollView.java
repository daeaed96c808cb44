package com.sohu.inputmethod.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * The horizontally scrolling tab strip of the expression panels.
 */
public class ExpressionTabScrollView extends HorizontalScrollView {

    public ExpressionTabScrollView(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
    }

    public ExpressionTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
    }
}
