/*
 * Extends PopupWindow so that dismiss, update and showAtLocation catch any exception and print its
 * stack trace instead of throwing. Showing also requires a parent whose window token binder is
 * alive; otherwise the call does nothing. The window type can be forced through a private
 * framework field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

public class SafePopupWindow extends PopupWindow
{
    public SafePopupWindow(final Context context) {
        super(context);
    }
    
    public SafePopupWindow(final View view) {
        super(view);
    }
    
    public SafePopupWindow(final View contentView, final int width, final int height) {
        super(contentView, width, height);
    }
    
    public SafePopupWindow(final View contentView, final int width, final int height, final boolean focusable) {
        super(contentView, width, height, focusable);
    }
    
    public void dismiss() {
        try {
            super.dismiss();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void update(final int x, final int y, final int width, final int height, final boolean force) {
        try {
            super.update(x, y, width, height, force);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void showAtLocation(final View parent, final int gravity, final int x, final int y) {
        try {
            // A null parent, a parent with no window token, or a dead token means the popup is not
            // shown and no exception is raised.
            if (parent != null && parent.getWindowToken() != null && parent.getWindowToken().isBinderAlive()) {
                super.showAtLocation(parent, gravity, x, y);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void setWindowLayoutType(final int layoutType) {
        forceWindowLayoutType(this, layoutType);
    }
    
    /**
     * Static, so it works on any PopupWindow. A null popup, or a failure to find or set the field,
     * leaves the type unchanged without an error.
     */
    public static void forceWindowLayoutType(final PopupWindow popup, final int layoutType) {
        if (popup != null) {
            try {
                final Field declaredField = PopupWindow.class.getDeclaredField("mWindowLayoutType");
                declaredField.setAccessible(true);
                declaredField.set(popup, layoutType);
            }
            catch (Exception ex) {}
        }
    }
}
