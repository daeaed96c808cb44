package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

/**
 * Draws one line of text centred in the view, shrinking the paint's text size until it fits, and
 * reports a tap through the listener.
 */
public class FittedTextView extends BaseTouchView {
    private String text;
    private Paint paint;
    private int padding;
    private OnItemClickListener listener;
    // Mapping to resource.
    private int textResId;

    public FittedTextView(Context context) {
        super(context);
        this.text = "";
        // This starting padding never reaches the measurement, because every draw first replaces
        // it with 11.4% of the view width.
        this.padding = (int) ((8 * Environment.FRACTION_BASE_DENSITY));

        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    /**
     * Shrinks the text size until the text fits into the view's width and height.
     */
    private float measureFittedTextWidth() {
        float textWidth = this.paint.measureText(this.text); // Text view's
        // width.
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float textSize = this.paint.getTextSize(); // Current text size.
        // Text width is valid only if it's less than max width.
        int maxWidth =
            this.right - this.left - (int) (this.padding * 2 * ThemeLayoutManager.getWidthRatio(this.context));
        // Calculate text widget fit rectangle size.
        while ((textWidth >= maxWidth || textHeight >= (this.bottom - this.top)) && textSize > 1) {
            // Steps down one unit at a time until the width is below maxWidth and the
            // ascent-to-descent height is below the view height, or the size cannot drop further.
            textSize -= 1;
            this.paint.setTextSize(textSize);
            // Measure the text again.
            textWidth = this.paint.measureText(this.text);
            fm = paint.getFontMetrics();
            textHeight = fm.descent - fm.ascent;
        }

        return textWidth;
    }

    public void setListener(OnItemClickListener l) {
        this.listener = l;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Example: a width of 200 gives 0.114 * 200 = 22.8, truncated to a padding of 22.
        this.padding = (int) (0.114 * (this.right - this.left));
        float textWidth = measureFittedTextWidth();
        // The text will always be displayed in the horizontal center of the
        // view.
        // And the top value is variable so the text will always in the middle
        // when the view height is changed.
        float textLeft = (this.right - this.left - textWidth) / (float) 2;

        Paint.FontMetrics fm = this.paint.getFontMetrics();
        float actualHeight = fm.bottom - fm.top;
        // Default text center is the center point of top~bottom, so make the
        // origin(0,0) to (0 , textCenterToCenter).
        float textCenterToCenter = (this.bottom - this.top - actualHeight) / (float) 2;
        // fm.top is negative, so subtracting it moves the baseline down until the glyph box top
        // sits at the offset. Example: height 60, top -20, bottom 5 gives an offset of 17.5 and a
        // baseline of 37.5.
        float textTop = textCenterToCenter - fm.top;
        canvas.drawText(this.text, textLeft, textTop, this.paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only notify the listener if the touch point is inside the view area.
                if (isInsideView(event.getX(), event.getY())) {
                    if (null != this.listener) {
                        this.listener.onItemClick(this, 0);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // In blind mode the text is spoken again on every move event, not once per touch.
                if (AccessUtils.getInstance().isBlindModeActive()) {
                    AccessUtils.getInstance().speakWord(this.text);
                }
                break;

            default:
                break;
        }

        // Returning true for every action keeps MOVE and UP events coming after DOWN.
        return true;
    }

    /**
     * Check if touch point is inside current view area.
     * 
     * @param absoluteX
     *            Touch point x coordinate, offset by the view's location.
     * @param absoluteY
     *            Touch point y coordinate, offset by the view's location.
     */
    private boolean isInsideView(float absoluteX, float absoluteY) {
        int[] location = new int[2];

        getLocationOnScreen(location);

        // The strict comparisons treat a point exactly on an edge as outside.
        absoluteX += location[0];

        absoluteY += location[1];

        if ((absoluteX > this.left) && (absoluteX < this.right) && (absoluteY > this.top)
            && (absoluteY < this.bottom)) {
            return true;
        }

        return false;
    }

    public void applyTextStyle(TextStyle style) {
        // A null style leaves the paint unchanged, so a size already shrunk by measuring stays in
        // place.
        if (null != style) {
            this.paint.setTypeface(style.typeface);
            this.paint.setTextSize(style.textSize);
            this.paint.setColor(style.color);
        }
    }

    public void setUnderlined(boolean b) {
        if (this.paint != null) {
            this.paint.setUnderlineText(b);
        }
    }

    public void setTextColor(int c) {
        if (this.paint != null) {
            this.paint.setColor(c);
        }
    }

    public void setTextResId(int resId) {
        this.text = this.context.getResources().getString(resId);
        this.textResId = resId;
    }

    public int getTextResId() {
        return this.textResId;
    }
}
