package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Template node "RelativeLayout".
 */
public class RelativeLayoutNode extends ViewAttributeBinder {

    public RelativeLayoutNode(Context context) {
        super(context);
        tagName = "RelativeLayout";
    }

    @Override
    public View getView() {
        if (view == null) {
            view = new RelativeLayout(context);
        }
        return view;
    }

    @Override
    public boolean applyAttribute(String name, String value) {
        if (super.applyAttribute(name, value)) {
            return true;
        }
        if ("android:gravity".equals(name)) {
            ((RelativeLayout) getView()).setGravity(parseGravity(value));
            return true;
        }
        return false;
    }
}
