package com.sohu.inputmethod.expression;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import unnamed.SymbolClickListener;

/**
 * The symbols of one tab drawn as rows of cells, each as wide as its symbol needs (at least a
 * quarter of the width); a touch on a cell reports it to the click listener.
 */
public class SymbolExpressionView extends View {

    private ArrayList<String> symbols;
    private SymbolClickListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Paint pressedPaint = new Paint();
    private int viewWidth;
    private int viewHeight;
    private int rowHeight;
    private int pressedIndex = -1;
    /** per symbol: left, top, right, bottom */
    private int[] cells = new int[0];
    private int contentHeight;
    private int layoutWidth;

    public SymbolExpressionView(Context context) {
        super(context);
        init();
    }

    public SymbolExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(18 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff333333);
        linePaint.setColor(0xffdddddd);
        pressedPaint.setColor(0xffcccccc);
        rowHeight = (int) (46 * density);
    }

    public void setViewWidth(int width) {
        viewWidth = width;
    }

    public void setViewHeight(int height) {
        viewHeight = height;
    }

    public void setSymbolTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setSepLineColor(int color) {
        linePaint.setColor(color);
    }

    public void setItemPressedColor(int color) {
        pressedPaint.setColor(color);
    }

    public void setSymbolItemClickListener(SymbolClickListener listener) {
        this.listener = listener;
    }

    public void setSymbolListData(ArrayList<String> symbols) {
        this.symbols = symbols;
        pressedIndex = -1;
        layoutCells();
        requestLayout();
        invalidate();
    }

    public int getSymbolCount() {
        return symbols == null ? 0 : symbols.size();
    }

    private void layoutCells() {
        int count = getSymbolCount();
        cells = new int[count * 4];
        int width = viewWidth > 0 ? viewWidth : (layoutWidth > 0 ? layoutWidth : getWidth());
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int minCell = width / 4;
        int x = 0;
        int y = 0;
        for (int i = 0; i < count; i++) {
            String symbol = symbols.get(i);
            int w = Math.max(minCell, (int) textPaint.measureText(symbol == null ? "" : symbol) + minCell / 2);
            w = Math.min(w, width);
            if (x + w > width) {
                x = 0;
                y += rowHeight;
            }
            cells[i * 4] = x;
            cells[i * 4 + 1] = y;
            cells[i * 4 + 2] = x + w;
            cells[i * 4 + 3] = y + rowHeight;
            x += w;
        }
        contentHeight = count == 0 ? 0 : y + rowHeight;
    }

    /** Index of the cell at x, y, or -1. */
    public int findSymbolAt(float x, float y) {
        for (int i = 0; i < getSymbolCount(); i++) {
            if (x >= cells[i * 4] && x < cells[i * 4 + 2] && y >= cells[i * 4 + 1] && y < cells[i * 4 + 3]) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = viewWidth > 0 ? viewWidth : MeasureSpec.getSize(widthMeasureSpec);
        layoutWidth = width;
        layoutCells();
        setMeasuredDimension(width, Math.max(contentHeight, viewHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int i = 0; i < getSymbolCount(); i++) {
            int l = cells[i * 4], t = cells[i * 4 + 1], r = cells[i * 4 + 2], b = cells[i * 4 + 3];
            if (i == pressedIndex) {
                canvas.drawRect(l, t, r, b, pressedPaint);
            }
            canvas.drawLine(r, t, r, b, linePaint);
            canvas.drawLine(l, b, r, b, linePaint);
            String symbol = symbols.get(i);
            if (symbol != null) {
                canvas.drawText(symbol, (l + r) / 2f, (t + b) / 2f - (fm.ascent + fm.descent) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedIndex = findSymbolAt(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int index = findSymbolAt(event.getX(), event.getY());
                boolean hit = index >= 0 && index == pressedIndex;
                pressedIndex = -1;
                invalidate();
                if (hit && listener != null) {
                    listener.onSymbolClick(index, symbols.get(index));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedIndex = -1;
                invalidate();
                return true;
        }
        return true;
    }
}
