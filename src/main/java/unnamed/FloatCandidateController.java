package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * The upper line of the two-line candidate bar: it shows the text being composed over the row of
 * candidates, on its own background when the skin gives one.
 */
public class FloatCandidateController extends BaseTouchView {
    private final int minHeight;
    private int candidateHeight;
    private int previewHeight;
    private int alignment;
    private Drawable lineBackground;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatCandidateController(Context context) {
        super(context);
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.candidate_bar_height);
        candidateHeight = minHeight;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.candidate_text_size) * 0.8f);
    }

    public int getMinHeight() {
        return minHeight;
    }

    public void setCandidateHeight(int height) {
        candidateHeight = Math.max(height, minHeight);
    }

    public void setPreviewHeight(int height) {
        previewHeight = height;
    }

    /**
     * The line always holds one line of text.
     */
    public void setSingleLine(boolean singleLine) {
    }

    /**
     * 0 starts the text at the left, 1 centres it.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    /**
     * The skin's background for the line, drawn at its own size when width and height are given.
     */
    public void setBackground(boolean enabled, Drawable drawable, int width, int height) {
        lineBackground = enabled ? drawable : null;
        if (lineBackground != null && width > 0 && height > 0) {
            lineBackground.setBounds(0, 0, width, height);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = previewHeight > 0 ? previewHeight : Math.min(getHeight(), candidateHeight);
        if (lineBackground != null) {
            if (lineBackground.getBounds().isEmpty()) {
                lineBackground.setBounds(0, 0, width, height);
            }
            lineBackground.draw(canvas);
        }
        SogouIME ime = SogouIME.getSogouIME();
        CharSequence text = ime == null || SogouIME.composingView(ime) == null ? "" : SogouIME.composingView(ime).getComposingText();
        if (text.length() > 0) {
            float textWidth = textPaint.measureText(text, 0, text.length());
            float x = alignment == 1 ? (width - textWidth) / 2 : textPaint.getTextSize() / 2;
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(text, 0, text.length(), x, height / 2f - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }
}
