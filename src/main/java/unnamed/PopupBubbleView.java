/*
 * Draws a filled speech bubble: a rounded rectangle of the stored width and height, then a
 * downward triangular arrow centred below it, then one line of text. The text is centred
 * horizontally across the view bounds and vertically within the rectangle. Both shapes reuse one
 * Path and one Paint in the fill colour.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Path;
import android.graphics.RectF;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

public class PopupBubbleView extends BaseTouchView {

    private int height;
    private int width; 
    private int arrowWidth;
    private int arrowHeight;
    private int fillColor;
    private Paint textPaint;
    private FontMetrics fontMetrics;
    private String text;

    @Override
    public void onDraw(Canvas canvas) {
        drawBubble(canvas);
    }
    
    public void drawBubble(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(fillColor);
        // The corner radius scales with the current screen width; a width of 1000 gives a radius
        // of 12.
        float rx = 0.012f * Environment.getCurrentWidth();
        
        float[] rids = new float[] {rx, rx, rx, rx, rx, rx, rx, rx};       
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), rids, Path.Direction.CW);
        path.close();
        canvas.drawPath(path, paint);
        
        
        path.reset();
        // The arrow's base lies on the rectangle's bottom edge, so its tip sits arrowHeight below
        // height.
        path.moveTo(width / 2 - arrowWidth / 2, height);
        path.lineTo(width / 2 + arrowWidth / 2, height);
        path.lineTo(width / 2, height + arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        
        float x = (viewRight - viewLeft - textPaint.measureText(text)) / 2;
        float y = (height - (fontMetrics.bottom - fontMetrics.top)) / 2 - fontMetrics.top;
        canvas.drawText(text, x, y, textPaint);
    }
    
    protected PopupBubbleView() {
        super(null);
    }
}
