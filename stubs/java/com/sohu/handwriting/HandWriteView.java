// Stand-in for the handwriting library's writing pad: draws the strokes with the pen colour and
// width set, reports stroke start/end to the touch callback and, having no recognizer engine here,
// hands the candidate callback an empty candidate list after each stroke.
package com.sohu.handwriting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.HandWriteCandidateCallback;
import unnamed.HWTouchListener;

public class HandWriteView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> strokes = new ArrayList<Path>();
    private final boolean isMask;
    private Path current;
    private int padWidth;
    private int padHeight;
    private boolean singleCharMode;
    private HandWriteCandidateCallback candidateCallback;
    private HWTouchListener touchCallback;

    public HandWriteView(Context context, boolean isMask, Rect bounds) {
        super(context);
        this.isMask = isMask;
        padWidth = bounds.width();
        padHeight = bounds.height();
        setLayoutParams(new ViewGroup.MarginLayoutParams(padWidth, padHeight));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(6f);
    }

    public void resize(int width, int height) {
        padWidth = width;
        padHeight = height;
        requestLayout();
    }

    public void setSingleCharMode(boolean single) {
        singleCharMode = single;
    }

    public void setPenColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setPenWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    /** Drops the callback of the previous owner before a new one is set. */
    public void prepareCandidateCallback() {
        candidateCallback = null;
    }

    public void setCandidateCallback(HandWriteCandidateCallback callback) {
        candidateCallback = callback;
    }

    public void prepareTouchCallback() {
        touchCallback = null;
    }

    public void setTouchCallback(HWTouchListener callback) {
        touchCallback = callback;
    }

    /** The strokes drawn on a white picture of the pad's size, or null when nothing is written. */
    public Bitmap getStrokeBitmap() {
        if (strokes.isEmpty() || padWidth <= 0 || padHeight <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(padWidth, padHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (Path p : strokes) {
            canvas.drawPath(p, paint);
        }
        return bitmap;
    }

    public void clearCanvas() {
        strokes.clear();
        current = null;
        invalidate();
    }

    /** Ends a stroke in progress without reporting it. */
    public void cancelInput() {
        current = null;
    }

    public void onHide() {
        cancelInput();
        clearCanvas();
    }

    public void release() {
        clearCanvas();
        candidateCallback = null;
        touchCallback = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(padWidth, widthMeasureSpec), resolveSize(padHeight, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchCallback != null) {
                    touchCallback.onTouchStart(this, event);
                }
                if (singleCharMode && !strokes.isEmpty() && candidateCallback == null) {
                    strokes.clear();
                }
                current = new Path();
                current.moveTo(event.getX(), event.getY());
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (current != null) {
                    current.lineTo(event.getX(), event.getY());
                    current = null;
                    invalidate();
                    if (touchCallback != null) {
                        touchCallback.onTouchEnd(this, event);
                    }
                    if (candidateCallback != null) {
                        // no recognizer engine: the strokes give no candidates
                        candidateCallback.onCandidates(false, new ArrayList<CharSequence>());
                    }
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isMask) {
            canvas.drawColor(Color.WHITE);
        }
        for (Path p : strokes) {
            canvas.drawPath(p, paint);
        }
    }
}
