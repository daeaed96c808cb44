package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.sohu.inputmethod.sogou.xiaomi.FloatCandidateCodeViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The floating code box's code line: the selected code, inside its padding, clear of the fading
 * edge at the right.
 */
public class ModeSwitcher extends BaseTouchView {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textPadding = new Rect();
    private String text = "";
    private int fadingWidth;
    private int layer;
    private FloatCandidateCodeViewContainer listener;

    public ModeSwitcher(Context context) {
        super(context);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.candidate_text_size));
    }

    public void setListener(FloatCandidateCodeViewContainer listener) {
        this.listener = listener;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setRectBounds(Rect padding, int fadingWidth) {
        textPadding.set(padding);
        this.fadingWidth = fadingWidth;
    }

    public void reset() {
        text = "";
    }

    @Override
    public void drawContent(Canvas canvas) {
        canvas.save();
        canvas.clipRect(textPadding.left, 0, getWidth() - textPadding.right - fadingWidth, getHeight());
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        canvas.drawText(text, textPadding.left, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        canvas.restore();
    }
}
