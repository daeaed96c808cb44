/*
 * A text button that draws its optional icon and then its label. It shrinks the text size until
 * the label fits between the side paddings and centres it. Touch works as in the image button: a
 * down sets the background to pressed and speaks the label in blind mode, an up or cancel resets
 * it, and an up inside the bounds calls the MoreCandsButtonListener. Drawing measures the text, so
 * a label must be set with setText before the first draw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class MoreCandsTextButton extends BaseTouchView {

    private MoreCandsButtonListener listener;
    /**
     * The constructor replaces this with 3 units scaled by density.
     */
    private int padding = 3;
    private Paint.FontMetrics fontMetrics;
    private Paint paint;
    private String text;
    /** the art drawn under the text (the container sets its bounds) */
    public Drawable icon;

    public MoreCandsTextButton(Context context) {
        super(context);
        setViewName("MoreCandsTextButton");
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.fontMetrics = this.paint.getFontMetrics();

        this.padding = (int) (3.0f * Environment.getFractionBaseDensity(context));

    }

    public void setAnchorView(View anchorView) {
        this.parent = anchorView;
    }

    public void setListener(MoreCandsButtonListener listener) {
        this.listener = listener;
    }

    // Shrinks the text size step by step until the text fits between the paddings
    private float fitTextSize() {
        float result = 0;

        float maxWidth = (float) (((this.right - this.left) - this.padding) - this.padding);
        float continueScaleValue = 1;

        // Starts above any possible width, so the loop runs at least once.
        result = Integer.MAX_VALUE;

        while (result >= maxWidth) {

            // The divisor is 1 on the first pass, so that pass only measures; it then rises by
            // 0.02 (1.02, 1.04, and so on), so each pass shrinks the size more than the one
            // before. The smaller size stays in the paint, so later draws start from it rather
            // than from the size given to setTextStyle. For example, size 40 with a 300-pixel
            // label and maxWidth 250 goes 40, then 39.2, then 37.7, and so on until the width
            // drops below 250.
            this.paint.setTextSize(this.paint.getTextSize() / continueScaleValue);
            result = this.paint.measureText(this.text);
            continueScaleValue += 0.02f;
            // With no room between the paddings, the loop stops after a single measurement.
            if (maxWidth <= 0) {
                break;
            }
        }

        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.icon != null) {
            this.icon.draw(canvas);
        }
        float x = (((this.right - this.left) - fitTextSize()) / 2.0f);
        // The baseline uses the fontMetrics from the last setTextStyle or setTypeface call and
        // centres the font box, as in the other views.
        float y = (float) (((((double) ((this.bottom - this.top) - (this.fontMetrics.bottom - this.fontMetrics.top))) * 0.5d) - ((double) this.fontMetrics.top)));

        canvas.drawText(this.text, x, y, this.paint);
    }

    public void setImage(Drawable icon) {
        this.icon = icon;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** back to the unpressed look */
    public void resetState() {
        if (this.background != null) {
            this.background.setState(DrawableStates.STATE_NORMAL);
        }
    }

    public void setTextStyle(float size, int color) {
        this.paint.setTextSize(size);
        this.paint.setColor(SkinDrawableFilter.filterColor(color));
        this.fontMetrics = this.paint.getFontMetrics();
    }

    public void setTypeface(Typeface typeface) {
        if (Environment.USE_TYPE_FACE && typeface != null) {
            this.paint.setTypeface(typeface);
        }
        // fontMetrics is refreshed even when the typeface is not applied.
        this.fontMetrics = this.paint.getFontMetrics();
    }

    private boolean isInside(float x, float y) {
        int[] coords = new int[2];
        getLocation(coords);
        float screenX = ((float) coords[0]) + x;
        float screenY = ((float) coords[1]) + y;
        // The touch is converted to the host view's coordinates and compared with the bounds, edges
        // excluded.
        return screenX > ((float) this.left) && screenX < ((float) this.right) && screenY > ((float) this.top) && screenY < ((float) this.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN /*0*/:
                if (AccessUtils.getInstance().isBlindModeActive()) {
                    AccessUtils.getInstance().speakKeyWord(getLabel());
                }
                if (this.background != null) {
                    this.background.setState(DrawableStates.STATE_PRESSED);
                }
                invalidateView();
                break;
            case MotionEvent.ACTION_UP /*1*/:
            case MotionEvent.ACTION_CANCEL /*3*/:
                if (this.background != null) {
                    this.background.setState(DrawableStates.STATE_NORMAL);
                }
                // Clicks only when released inside the bounds; a cancel never clicks.
                if (action == MotionEvent.ACTION_UP && this.listener != null && isInside(event.getX(), event.getY())) {
                    this.listener.onItemClick(this);
                }
                invalidateView();
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                if (AccessUtils.getInstance().isBlindModeActive()) {
                    AccessUtils.getInstance().speakKeyWord(getLabel());
                    break;
                }
                break;
        }
        // Always true, so the button gets the whole gesture.
        return true;
    }
}
