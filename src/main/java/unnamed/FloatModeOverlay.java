package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The band that floating mode lays over the top of a keyboard frame (where the floating window is
 * held and moved). DoubleBufferAnimator draws it over its scratch frame and reports its height.
 */
public class FloatModeOverlay {

    private final int height;

    public FloatModeOverlay(Context context) {
        height = (int) (16 * context.getResources().getDisplayMetrics().density);
    }

    public void draw(Canvas canvas, Paint paint) {
        canvas.drawRect(0, 0, canvas.getWidth(), height, paint);
    }

    public int getHeight() {
        return height;
    }
}
