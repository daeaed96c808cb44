package com.lormetec.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/** A button whose background fills from the left with the download progress (0-100). */
public class AnimDownloadProgressButton extends TextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float progress;
    private CharSequence label;

    public AnimDownloadProgressButton(Context context) {
        super(context);
    }

    public AnimDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        if (this.progress <= 0 || this.progress >= 100) {
            label = getText();
        }
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress > 0 && this.progress < 100 ? (int) this.progress + "%" : label);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress > 0) {
            paint.setColor(Color.parseColor("#5fd178"));
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        }
        super.onDraw(canvas);
    }
}
