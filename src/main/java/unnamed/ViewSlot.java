package unnamed;

import android.view.View;

/**
 * A view placed in one numbered slot of a root container.
 */
public class ViewSlot {
    public final int index;
    public final View instance;

    public ViewSlot(int index, View instance) {
        this.index = index;
        this.instance = instance;
    }
}
