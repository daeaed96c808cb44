package sogou.mobile.explorer.hotwordsbase.mini.menu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A browser menu shown as a layer over the window: it covers its parent, dims it with its
 * background and shows its content at the place asked for.
 */
public class MenuPopupView extends FrameLayout {
    protected boolean showing = false;

    public MenuPopupView(Context context) {
        super(context);
    }

    public void setContentView(View content) {
        removeAllViews();
        addView(content);
    }

    /**
     * Shows the menu over the parent, its content placed by gravity and moved in by x and y from
     * the matching edges.
     */
    public void showAtLocation(FrameLayout parent, int gravity, int x, int y) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) {
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.RIGHT) {
                lp.rightMargin = x;
            } else {
                lp.leftMargin = x;
            }
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                lp.bottomMargin = y;
            } else {
                lp.topMargin = y;
            }
            ViewGroup.LayoutParams old = content.getLayoutParams();
            if (old != null) {
                lp.width = old.width;
                lp.height = old.height;
            }
            content.setLayoutParams(lp);
        }
        parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        requestFocus();
    }

    public boolean isShowing() {
        return showing && getParent() != null;
    }

    /** Hides the menu; subclasses animate it out. */
    public void hide() {
        dismiss();
    }

    public void dismiss() {
        showing = false;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
