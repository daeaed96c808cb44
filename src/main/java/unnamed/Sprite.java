/*
 * Holds an integer position tied to a XiaomiEggAnimationView, set at construction and changed
 * through setPosition.
 */
package unnamed;

import com.sohu.inputmethod.expression.XiaomiEggAnimationView;

public class Sprite {
    final XiaomiEggAnimationView view;

    public int x;

    public int y;

    public Sprite(final XiaomiEggAnimationView view, final int x, final int y) {
        this.view = view;
        this.x = x;
        this.y = y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

}
