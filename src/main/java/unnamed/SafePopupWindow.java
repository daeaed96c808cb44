package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

/**
 * PopupWindow whose dismiss, update and show calls print exceptions instead of throwing them.
 */
public class SafePopupWindow extends PopupWindow
{
    public SafePopupWindow(final Context context) {
        super(context);
    }
    
    public SafePopupWindow(final View view) {
        super(view);
    }
    
    public SafePopupWindow(final View view, final int n, final int value) {
        super(view, n, value);
    }
    
    public SafePopupWindow(final View view, final int n, final int value, final boolean b) {
        super(view, n, value, b);
    }
    
    public void dismiss() {
        try {
            // Any exception from the platform dismiss is printed and dropped, so callers never see
            // it.
            super.dismiss();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void update(final int x, final int y, final int width, final int height, final boolean b) {
        try {
            super.update(x, y, width, height, b);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void showAtLocation(final View view, final int n, final int n2, final int n3) {
        try {
            // Shows only while the anchor has a window token with a live binder; otherwise the
            // call does nothing.
            if (view != null && view.getWindowToken() != null && view.getWindowToken().isBinderAlive()) {
                super.showAtLocation(view, n, n2, n3);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Routes through reflection instead of calling the superclass setter.
     */
    public void setWindowLayoutType(final int n) {
        forceWindowLayoutType(this, n);
    }
    
    /**
     * Writes PopupWindow's private mWindowLayoutType field directly. A null popup is a no-op, and
     * any reflection failure is swallowed without a trace.
     */
    public static void forceWindowLayoutType(final PopupWindow obj, final int n) {
        if (obj != null) {
            try {
                final Field declaredField = PopupWindow.class.getDeclaredField("mWindowLayoutType");
                declaredField.setAccessible(true);
                declaredField.set(obj, n);
            }
            catch (Exception ex) {}
        }
    }
}
