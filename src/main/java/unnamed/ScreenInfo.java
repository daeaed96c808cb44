package unnamed;

import android.content.res.Resources;

/**
 * The screen's size in pixels, read from the display when first used.
 */
public class ScreenInfo {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
