package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.FloatCandidateCodeViewContainer;

/**
 * The floating code box's caps area under the separator: a mark that is filled while caps lock
 * is on, placed by the box's caps rect and padding. A tap turns caps lock over in the box.
 */
public class CandidateWindowManager extends BaseTouchView {

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect buttonRect = new Rect();
    private final Rect buttonPadding = new Rect();
    private int buttonGap;
    private int buttonSpacing;
    private int layer;
    private boolean capsOn;
    private FloatCandidateCodeViewContainer listener;

    public CandidateWindowManager(Context context) {
        super(context);
        markPaint.setColor(Color.DKGRAY);
    }

    public void setListener(FloatCandidateCodeViewContainer listener) {
        this.listener = listener;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setLayout(Rect rect, Rect padding, int gap, int spacing) {
        buttonRect.set(rect);
        buttonPadding.set(padding);
        buttonGap = gap;
        buttonSpacing = spacing;
        invalidate();
    }

    public void setCapsState(boolean capsOn) {
        this.capsOn = capsOn;
        invalidate();
    }

    public boolean isCapsOn() {
        return capsOn;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            listener.setCapsLock(!capsOn);
            listener.updateShiftButtons(capsOn);
        }
        return true;
    }

    public void reset() {
        capsOn = false;
    }

    @Override
    public void drawContent(Canvas canvas) {
        markPaint.setStyle(capsOn ? Paint.Style.FILL : Paint.Style.STROKE);
        int top = buttonRect.top + buttonPadding.top;
        canvas.drawRect(buttonRect.left, top, Math.min(buttonRect.left + buttonGap, getWidth() - buttonRect.right),
                Math.min(top + buttonSpacing, getHeight() - buttonRect.bottom), markPaint);
    }
}
