package com.sohu.inputmethod.settings.hotdict;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image loaded from the network: drawn with rounded corners unless turned off, and decoded at
 * the sample size it asks for (0 = full size).
 */
public class HotdictImageView extends ImageView {
    private boolean roundCornered = true;
    private int sampleSize;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public HotdictImageView(Context context) {
        super(context);
    }

    public HotdictImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotdictImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRoundCornered(boolean roundCornered) {
        this.roundCornered = roundCornered;
        invalidate();
    }

    public int getSampleSize() {
        return this.sampleSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.roundCornered) {
            float radius = Math.min(getWidth(), getHeight()) / 8f;
            this.bounds.set(0, 0, getWidth(), getHeight());
            this.clip.reset();
            this.clip.addRoundRect(this.bounds, radius, radius, Path.Direction.CW);
            canvas.clipPath(this.clip);
        }
        super.onDraw(canvas);
    }
}
