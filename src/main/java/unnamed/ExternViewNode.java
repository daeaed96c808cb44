package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Template node "ExternView": a container that holds a view the host makes (sogou:view="view@id").
 */
public class ExternViewNode extends ViewAttributeBinder {

    public ExternViewNode(Context context) {
        super(context);
        tagName = "ExternView";
    }

    @Override
    public View getView() {
        return getContainer();
    }

    public FrameLayout getContainer() {
        if (view == null) {
            view = new FrameLayout(context);
        }
        return (FrameLayout) view;
    }

    @Override
    public boolean applyAttribute(String name, String value) {
        if (super.applyAttribute(name, value)) {
            return true;
        }
        if ("sogou:view".equals(name)) {
            bindAttribute(value, new ContentSlot(this));
            return true;
        }
        return false;
    }
}
