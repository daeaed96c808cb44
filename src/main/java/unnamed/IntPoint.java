/*
 * Holds a float position and speed tied to a XiaomiEggAnimationView; the speed starts at zero and
 * the position takes the given x and y.
 */
package unnamed;

import com.sohu.inputmethod.expression.XiaomiEggAnimationView;

public class IntPoint {
    final XiaomiEggAnimationView view;

    public float x;

    public float y;

    public float speedX;

    public float speedY;

    public IntPoint(final XiaomiEggAnimationView view, final float x, final float y) {
        this.view = view;
        this.x = 0;
        this.y = 0;
        this.speedX = 0;
        this.speedY = 0;
        this.x = x;
        this.y = y;
    }
}
