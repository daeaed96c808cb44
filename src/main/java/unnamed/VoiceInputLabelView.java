/*
 * Draws one line of text as a tappable label, shrinking the font to fit the view and centring the
 * text horizontally each time it is drawn. Touches switch the background between pressed and
 * normal states and read the text aloud when accessibility is on. On release a set listener is
 * always called; otherwise, if the finger is still inside, the container, depending on its type,
 * either finishes recognition or receives the click.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.voiceinput.VoiceInputResultContainer;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public class VoiceInputLabelView extends BaseTouchView {
    /**
     * Both margins are replaced in the constructor by density-scaled values of 5 and 3 units.
     */
    private int verticalMargin = 5;
    private int bottomPadding = 3;
    private OnItemClickListener listener = null;
    private View container;
    private String text = "";
    private Paint textPaint;
    private final float epsilon = 0.005f;

    public VoiceInputLabelView(Context context) {
        super(context);
        this.context = context;
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.verticalMargin = (int) (Environment.FRACTION_BASE_DENSITY * 5.0f);
        this.bottomPadding = (int) (Environment.FRACTION_BASE_DENSITY * 3.0f);
    }

    // Shrinks the text size until the text fits and returns its width
    private float fitTextWidth() {
        // The smaller size stays on textPaint until setTextStyle is called again. Width and height
        // must both be strictly below the limits while the size stays above zero. A height of 40
        // with margin 5 and padding 3
        // allows text under 27.
        float measureText = this.textPaint.measureText(this.text);
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float textWidth = measureText;
        float textSize = this.textPaint.getTextSize();
        int maxWidth = this.right - this.left;
        int maxHeight = (((this.bottom - this.top) - (this.verticalMargin * 2)) - this.bottomPadding) - 0;
        while ((textWidth >= ((float) maxWidth) || textHeight >= ((float) maxHeight)) && textSize > 1.0f) {
            // measureText is reused here to hold the next, one-smaller text size.
            measureText = textSize - 1.0f;
            this.textPaint.setTextSize(measureText);
            textWidth = this.textPaint.measureText(this.text);
            fontMetrics = this.textPaint.getFontMetrics();
            textHeight = fontMetrics.descent - fontMetrics.ascent;
            textSize = measureText;
        }
        // If the loop stopped on the size floor, the returned width may still exceed the view
        // width.
        return textWidth;
    }

    @Override
    public void drawContent(Canvas canvas) {
        float fitTextWidth = fitTextWidth();
        // Half the spare width is the x position, so the text is centred; a width of 200 and text
        // of 120 give x = 40.
        float spareWidth = ((float) (this.right - this.left)) - fitTextWidth;
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // For a height of 40, bottom padding 3 and font top -20, bottom 6: (37 - 26) / 2 = 5.5,
        // minus the top gives 25.5, plus 5 / 2 = 2 under integer division gives a baseline of
        // 27.5.
        canvas.drawText(this.text, spareWidth / 2.0f, (((float) ((this.bottom - this.bottomPadding) - this.top)) - (fontMetrics.bottom - fontMetrics.top)) / 2.0f - fontMetrics.top + (this.verticalMargin / 2), this.textPaint);
    }

    public boolean containsPoint(float x, float y) {
        int[] location = new int[2];
        getLocation(location);
        float pointX = ((float) location[0]) + x;
        float pointY = ((float) location[1]) + y;
        return pointX > ((float) this.left) && pointX < ((float) this.right) && pointY > ((float) this.top) && pointY < ((float) this.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.background.setState(DrawableStates.STATE_PRESSED);
                if (AccessUtils.getInstance().isAccessibilityOn()) {
                    AccessUtils.getInstance().speakWord(this.text);
                }
                invalidateView();
                break;
            case MotionEvent.ACTION_UP:
                boolean containsPoint = containsPoint(motionEvent.getX(), motionEvent.getY());
                this.background.setState(DrawableStates.STATE_NORMAL);
                // The listener takes precedence and fires even when the finger is lifted outside
                // the view.
                if (this.listener != null) {
                    this.listener.onItemClick(this, 0);
                } else if (containsPoint && this.container != null) {
                    // Without a listener, the container type decides the action; a container of
                    // another type gets nothing.
                    if (this.container instanceof VoiceInputViewContainer) {
                        ((VoiceInputViewContainer) this.container).finishRecognition();
                    } else if (this.container instanceof VoiceInputResultContainer) {
                        ((VoiceInputResultContainer) this.container).onItemClick(this, -1);
                    }
                }
                invalidateView();
                break;
            // Moving the finger repeats the spoken text each time, but changes no state.
            case MotionEvent.ACTION_MOVE:
                if (AccessUtils.getInstance().isAccessibilityOn()) {
                    AccessUtils.getInstance().speakWord(this.text);
                    break;
                }
                break;
            // A cancel restores the background without any click.
            case MotionEvent.ACTION_CANCEL:
                this.background.setState(DrawableStates.STATE_NORMAL);
                invalidateView();
                break;
        }
        return true;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setContainer(View container) {
        this.container = container;
    }

    public void setTextStyle(TextStyle textStyle) {
        // A null style is ignored, and the paint keeps its current settings.
        if (textStyle != null) {
            this.textPaint.setTypeface(textStyle.typeface);
            this.textPaint.setTextSize(textStyle.textSize);
            this.textPaint.setColor(textStyle.textColor);
        }
    }

    public void setTextResource(int i) {
        // Only replaces the text; the view is not redrawn here.
        this.text = this.context.getString(i);
    }
}
