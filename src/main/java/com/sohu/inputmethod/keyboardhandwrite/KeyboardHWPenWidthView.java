/*
 * View that previews the handwriting pen: a horizontal line across its full width at mid-height.
 * Its stroke width is the pen width in dp times screen density, and setColor and setPenWidth
 * redraw it.
 */
package com.sohu.inputmethod.keyboardhandwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;

public class KeyboardHWPenWidthView extends View {
	private Paint paint;

	public KeyboardHWPenWidthView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public KeyboardHWPenWidthView(Context context) {
		super(context);
		initPaint(context);
	}

	private void initPaint(Context context) {
		paint = new Paint();
		// Stored width is in dp; example width 3 at density 2 gives a 6 px line.
		paint.setStrokeWidth(SettingManager.getInstance(context).getKeyboardHandwriteWidth()
				* context.getResources().getDisplayMetrics().density);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setPenWidth(float width) {
		paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
		invalidate();
	}
}
