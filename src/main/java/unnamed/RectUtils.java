/*
 * Converts a RectF to an integer Rect, reading it either as fractions of canvasUnit or as pixels.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtils {
	
    /**
     * 在需要时，根据CanvasUnit转换成Rect
     * @param canvasUnit CanvasUnit
     * @param rectf 各边都不大于1时按canvasUnit缩放，否则直接取整
     * @return Rect
     */
    public static final Rect toRect(int canvasUnit, RectF rectf) {
        Rect r = new Rect(0, 0, 0, 0);
        double l = rectf.left;
        double t = rectf.top;
        double w = rectf.right;
        double h = rectf.bottom;
        // A single edge above 1 switches the whole rect to pixels. With canvasUnit 200, (0.5, 0.5,
        // 2, 1) becomes (0, 0, 2, 1), while (0.5, 0.5, 1, 1) becomes (100, 100, 200, 200). Casts
        // truncate toward zero.
        if (l > 1 || t > 1 || w > 1 || h > 1) {
            r.left = (int) l;
            r.top = (int) t;
            r.right = (int) (w);
            r.bottom = (int) (h);
        } else {
            r.left = (int) (l * canvasUnit);
            r.top = (int) (t * canvasUnit);
            r.right = (int) (w * canvasUnit);
            r.bottom = (int) (h * canvasUnit);
        }
        return r;
    }

}
