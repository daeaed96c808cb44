package com.sg.lormetec.widget.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Selection;
import android.text.Spannable;
import android.util.TypedValue;
import android.widget.TextView;

/** The text of a text box on a picture: fits its box, and may draw a white outline round the letters. */
public class SGTextView extends TextView {
    private boolean m_bDrawSideLine;
    private int fitWidth;

    public SGTextView(Context context) {
        super(context);
    }

    /** True once the user typed text (the hint alone doesn't count). */
    public boolean hasUserText() {
        return getText() != null && getText().length() > 0;
    }

    /** The widest text fits in one line of the box: the text size shrinks (or grows back) to the box width. */
    public void setFit() {
        int width = fitWidth > 0 ? fitWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText().length() > 0 ? getText() : getHint();
        if (width <= 0 || text == null || text.length() == 0) {
            return;
        }
        Paint paint = new Paint(getPaint());
        float size = getTextSize();
        String longest = "";
        for (String line : text.toString().split("\n")) {
            if (line.length() > longest.length()) {
                longest = line;
            }
        }
        paint.setTextSize(size);
        float measured = paint.measureText(longest);
        if (measured > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(8f, size * width / measured));
        }
    }

    void setFitWidth(int width) {
        fitWidth = width;
    }

    public void clearSelection() {
        if (getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) getText());
        }
    }

    public void setDrawSideLine(boolean drawSideLine) {
        m_bDrawSideLine = drawSideLine;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_bDrawSideLine) {
            int color = getCurrentTextColor();
            Paint paint = getPaint();
            Paint.Style style = paint.getStyle();
            float stroke = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(getTextSize() / 8);
            setTextColor(Color.WHITE);
            super.onDraw(canvas);
            paint.setStyle(style);
            paint.setStrokeWidth(stroke);
            setTextColor(color);
        }
        super.onDraw(canvas);
    }
}
