/*
 * Holder of a view, its parent, bound data and an attached flag; from outside it is built only
 * through the token constructor.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public class ViewHolder2 {
    private ViewHolder2() {
    }

    public ViewHolder2(ConstructorToken token) {
        this();
    }

    public View view;

    public ViewGroup parent;

    public Object data;

    public boolean attached;
}
