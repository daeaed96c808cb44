package com.sohu.inputmethod.expression;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of the expression preview screen.
 */
public class ExpressionPreviewScrollView extends ScrollView {

	public ExpressionPreviewScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
