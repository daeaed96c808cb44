import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;

/**
 * The host's status bar, as a phone has one. Robolectric answers a window's visible frame
 * (View.getWindowVisibleDisplayFrame) with this rect, and no app code reads it otherwise; its top is
 * now the bar's height (the framework's status_bar_height), not 0 as on a phone without a bar. Named
 * in robolectric.properties.
 */
@Implements(Display.class)
public class StatusBarDisplayShadow extends ShadowDisplay {
    @RealObject
    private Display display;

    @Implementation
    protected void getRectSize(Rect outSize) {
        Point size = new Point();
        display.getSize(size);
        Resources system = Resources.getSystem();
        outSize.set(0, system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android")), size.x, size.y);
    }
}
