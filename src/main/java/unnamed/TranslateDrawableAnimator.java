/*
 * Moves a drawable along x with a TranslateAnimation while interpolating its right edge between
 * two targets. startTranslation stores the ranges and builds the animation, start() rearms it, and
 * draw() runs each frame. While the animation runs, the bounds come from the matrix translation;
 * on its last frame the drawable settles at rangeEnd with a width of targetSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

/**
 * Draws a drawable moved by a translate animation.
 */
public class TranslateDrawableAnimator {

    private Rect bounds;
    
    private Transformation transformation;

    private Animation animation;

    /**
     * drawY also serves as the drawable's height when bounds are built.
     */
    private int drawX, drawY, top, rangeStart, rangeEnd, targetStart, targetEnd;

    /**
     * targetSpan=|targetEnd-rangeEnd|; rangeEnd 100 and targetEnd 160 give 60, which is the final
     * width.
     */
    private int rangeSpan, targetSpan;

    public Drawable drawable;
    
    private Context context;

    /**
     * Constructor.
     */
    public TranslateDrawableAnimator(Context ctx) {
        transformation = new Transformation();
        context = ctx;
    }

    public void reset() {
        drawX = 0;
        drawY = 0;
        this.clearAnimation();
    }

    public void setPositionAndDrawable(int x, int y, Drawable drawable) {
        this.drawX = x;
        this.drawY = y;
        this.drawable = drawable;
    }

    public void startTranslation(
            int rangeStart, int targetStart, 
            int rangeEnd, int targetEnd,
            int fromYDelta, int toYDelta,
            final AnimationListener listener) {
        this.rangeStart = rangeStart;
        this.targetStart = targetStart;
        this.rangeEnd = rangeEnd;
        this.targetEnd = targetEnd;
        this.rangeSpan = Math.abs(this.targetStart - this.rangeStart);
        this.targetSpan = Math.abs(this.targetEnd - this.rangeEnd);
        // The x travel runs from rangeStart to rangeEnd in absolute pixels.
        this.animation = new TranslateAnimation(rangeStart, rangeEnd, fromYDelta, toYDelta);
        animation.setAnimationListener(listener);
    }

    public void start() {
        prepareAnimation(animation);
    }

    private void prepareAnimation(Animation a) {
        a.reset();
        a.setStartTime(-1);
        // The duration is fixed at 300 ms every time the animation is rearmed.
        a.setDuration(300);
        if (!a.isInitialized()) {
            // Absolute-valued translations don't depend on the sizes passed here.
            a.initialize(drawX, drawY, drawX, drawY);
        }
    }

    public void clearAnimation() {
        animation = null;
    }

    /**
     * Returns false and draws nothing when no animation is set.
     */
    public boolean draw(Canvas canvas) {
        boolean drew = false;
        if (animation != null) {
            drew |= drawAnimated(canvas, animation, drawable);
        }
        return drew;
    }

    public boolean drawAnimated(Canvas canvas, Animation a, Drawable drawable) {
        boolean more = false;
        if (drawable != null) {
            if (a != null) {
                more = a.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
                Matrix m = transformation.getMatrix();
                float data[] = new float[9];
                m.getValues(data);
                drawable.setState(DrawableStates.STATE_HIGHLIGHT);
                
                // While more is true the bounds follow the matrix; the final frame uses the fixed
                // end rectangle.
                drawable.setBounds(more ? computeBounds(data) : new Rect(rangeEnd, top, rangeEnd + targetSpan, top + drawY));
                bounds = drawable.getBounds();
            }
            drawable.draw(canvas);
        }
        return more;
    }

    /**
     * data[2] and data[5] are the matrix's x and y translation. The right edge is interpolated in
     * integers, multiplying before dividing. With rangeStart 0, rangeEnd 100, targetStart 50,
     * targetEnd 160 and left 50, right = 50+50*110/100 = 105. A zero range gives targetEnd.
     */
    private Rect computeBounds(float[] data) {
        int left = (int) data[2];
        int top = (int) data[5];
        int right;
        if (rangeEnd - rangeStart != 0) {
            right = targetStart + (left - rangeStart) * (targetEnd - targetStart)
                    / (rangeEnd - rangeStart);
        } else {
            right = targetEnd;
        }
        return new Rect(left, top, right, top + drawY);
    }
}
