/*
 * Draws a tab underline: a full-width background strip along the bottom edge, with a highlighted
 * segment one tab wide whose x position follows the pager's scroll callbacks. The segment's width
 * comes only from setTabWidth, so until that is called the highlight is zero pixels wide. No
 * children are laid out.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import unnamed.PageChangeListener;

/**
 * <pre>
 *     tab选择下划线
 * </pre>
 *
 */
public class SogouTabSelectLine extends ViewGroup implements PageChangeListener {

    private final int tabCount = 3;

    /**
     * Index of the page the highlight starts from. It is updated by scroll and selection
     * callbacks.
     */
    private int currentPosition;

    /**
     * Fraction, from 0 to 1, of the way toward the next page. A selection resets it to 0.
     */
    private float positionOffset;

    private int tabWidth;

    private int underlineHeight;

    private Paint selectedPaint;

    private Paint backgroundPaint;

    private DisplayMetrics displayMetrics;

    public SogouTabSelectLine(Context context) {
        super(context);
        init();
    }

    public SogouTabSelectLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SogouTabSelectLine(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
        displayMetrics = getContext().getResources().getDisplayMetrics();

        int selectedUnderlineColor = getResources().getColor(2131558703);
        int defaultUnderlineColor = getResources().getColor(2131558708);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(defaultUnderlineColor);

        selectedPaint = new Paint();
        selectedPaint.setColor(selectedUnderlineColor);

        // 3dp converted to whole pixels, truncated; for example, density 2.625 gives 7.875, which
        // becomes 7px.
        underlineHeight = (int) (3 * displayMetrics.density);
    }

    public void setSelectedUnderlineColor(int selectedUnderlineColor) {
        if (selectedPaint != null) { selectedPaint.setColor(selectedUnderlineColor); }
    }

    public void setTabWidth(int tabWidth) {
        this.tabWidth = tabWidth;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Storing the position and offset and then invalidating makes dispatchDraw slide the highlight
     * continuously during a swipe.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position, boolean show) {
        currentPosition = position;
        this.positionOffset = 0;
        invalidate();
    }

    /**
     * Children are never positioned, since only the lines drawn in dispatchDraw are shown.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // do not call super.onLayout.
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        // draw simple line.
        Rect rect = new Rect(0, height - underlineHeight, getWidth(), height);
        canvas.drawRect(rect, backgroundPaint);

        // draw selected line.
        int offset = (int) (currentPosition * tabWidth + tabWidth * positionOffset);
        Rect selectedRect = new Rect(offset, height - underlineHeight, offset + tabWidth, height);
        canvas.drawRect(selectedRect, selectedPaint);
    }
}
