package com.sohu.inputmethod.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A tab of the expression panels: an icon that is kept square inside its tab cell.
 */
public class ExpressionTabImageView extends ImageView {

    public ExpressionTabImageView(Context context) {
        super(context);
        setAdjustViewBounds(false);
    }

    public ExpressionTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
