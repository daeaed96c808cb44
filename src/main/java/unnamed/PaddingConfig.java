package unnamed;

import android.graphics.Rect;

/**
 * The floating code box's spacing, in pixels of a 3x-density box 642 wide and 312 high; the box
 * scales each figure to its own size.
 */
public class PaddingConfig {

    private static final Rect SELECTED_CODE_PADDING = new Rect(36, 24, 36, 24);
    private static final Rect SELECTED_CODE_MARGIN = new Rect(0, 0, 24, 0);
    private static final Rect SHIFT_BUTTON_MARGIN = new Rect(0, 0, 24, 0);
    private static final Rect SEPARATOR_PADDING = new Rect(24, 0, 24, 0);
    private static final Rect CAPS_BUTTON_RECT = new Rect(24, 12, 24, 12);
    private static final Rect CAPS_BUTTON_PADDING = new Rect(0, 12, 0, 0);

    public static Rect getSelectedCodePadding() {
        return SELECTED_CODE_PADDING;
    }

    public static Rect getSelectedCodeMargin() {
        return SELECTED_CODE_MARGIN;
    }

    public static Rect getShiftButtonMargin() {
        return SHIFT_BUTTON_MARGIN;
    }

    public static Rect getSeparatorPadding() {
        return SEPARATOR_PADDING;
    }

    public static Rect getCapsButtonRect() {
        return CAPS_BUTTON_RECT;
    }

    public static Rect getCapsButtonPadding() {
        return CAPS_BUTTON_PADDING;
    }
}
