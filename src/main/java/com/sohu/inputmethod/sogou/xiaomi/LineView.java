/*
 * A check box text view that first draws a horizontal line across its vertical middle, then the
 * normal text and check mark over it. The line stops 1.5 radio-button widths short of the right
 * edge, using the stroke width and color set through setStrokeWidth and setColor.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class LineView extends CheckedTextView {

	private Paint linePaint = new Paint();
	private int lineColor;
	private int strokeWidth;

	public LineView(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable checkDrawable = getResources().getDrawable(
				android.R.drawable.btn_radio);
		linePaint.setStrokeWidth(strokeWidth);
		// Half the view height, used as the line's y coordinate at both ends.
		int x = getHeight()/2;
		canvas.drawLine(0, x, getWidth()
				- (int) (1.5 * checkDrawable.getIntrinsicWidth()), x, linePaint);
		super.onDraw(canvas);
	}

	public void setStrokeWidth(int width){
		strokeWidth = width;
	}
	
	public void setColor(int color){
		lineColor = color;
		linePaint.setColor(color);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
