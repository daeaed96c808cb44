/*
 * Binds template attributes to a LinearLayout created on first access. It handles orientation,
 * gravity and weightSum once the base binder declines an attribute, and adds no readable
 * attributes of its own.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWidget extends ViewAttributeBinder {
    @Override
    public View getView() {
        return getLinearLayout();
    }

    public LinearLayoutWidget(Context context) {
        super(context);
        tagName = "LinearLayout";
    }

    @Override
    public boolean applyAttribute(String attr, String value) {
        boolean ok = true;
        // The base binder gets the first claim; true from it ends the call.
        if (super.applyAttribute(attr, value)) {
            return true;
        }
        switch (attr) {
            case "android:orientation":
                // Any value other than "vertical" sets horizontal orientation.
                if ("vertical".equals(value)) {
                    getLinearLayout().setOrientation(LinearLayout.VERTICAL);
                } else {
                    getLinearLayout().setOrientation(LinearLayout.HORIZONTAL);
                }
                break;
            case "android:gravity":
                getLinearLayout().setGravity(parseGravity(value));
                break;
            case "android:weightSum":
                getLinearLayout().setWeightSum(parseFloat(value));
                break;
            default:
                // false tells the caller the attribute was not applied.
                ok = false;
                break;
        }
        return ok;
    }

    @Override
    public Object getAttribute(String attr) {
        Object obj = super.getAttribute(attr);
        if (obj != null) {
            return obj;
        }
        // No attribute is readable here beyond the base binder's, so the result is null.
        switch (attr) {
            case "":
            default:
                obj = null;
                break;
        }
        return obj;
    }

    public LinearLayout getLinearLayout() {
        // Created lazily, so applyAttribute and getView share one layout.
        if (view == null) {
            view = new LinearLayout(context);
        }
        return (LinearLayout) view;
    }
}
