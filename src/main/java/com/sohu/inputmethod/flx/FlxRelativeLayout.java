package com.sohu.inputmethod.flx;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A card of the card panel: laid out at its design size (setWidth / setHeight) and shown scaled
 * by setScale, touches included.
 */
public class FlxRelativeLayout extends RelativeLayout {
    private int designWidth = -1;
    private int designHeight = -1;
    private float scale = 1.0f;

    public FlxRelativeLayout(Context context) {
        super(context);
    }

    public FlxRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWidth(int width) {
        designWidth = width;
        requestLayout();
    }

    public void setHeight(int height) {
        designHeight = height;
        requestLayout();
    }

    public void setScale(float newScale) {
        scale = newScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (designWidth < 0 || designHeight < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(designWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(designHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(Math.round(designWidth * scale), Math.round(designHeight * scale));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (designWidth < 0 || designHeight < 0) {
            super.onLayout(changed, l, t, r, b);
        } else {
            super.onLayout(changed, l, t, l + designWidth, t + designHeight);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.scale(scale, scale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (scale == 1.0f || scale <= 0f) {
            return super.dispatchTouchEvent(event);
        }
        MotionEvent scaled = MotionEvent.obtain(event);
        scaled.setLocation(event.getX() / scale, event.getY() / scale);
        boolean handled = super.dispatchTouchEvent(scaled);
        scaled.recycle();
        return handled;
    }
}
