package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * Passes colours and drawables through the current skin before views draw them. The default skin
 * leaves colours as they are and hands drawables back ready to draw; the state and copy helpers
 * set a drawable's state or make it independent of the shared resource.
 */
public class SkinDrawableFilter {

    // ---- colours: the skin's colour, unchanged in the default skin

    public static int filterColor(int color) {
        return color;
    }

    /** the colour with full alpha */
    public static int opaqueColor(int color) {
        return filterColor(color) | 0xFF000000;
    }

    /** the colour a fifth of the way toward white, for hovered text */
    public static int hoverColor(int color) {
        int c = filterColor(color);
        return Color.argb(Color.alpha(c), Color.red(c) + (255 - Color.red(c)) / 5,
                Color.green(c) + (255 - Color.green(c)) / 5, Color.blue(c) + (255 - Color.blue(c)) / 5);
    }

    // ---- drawables: ready to draw through the skin (unchanged in the default skin)

    public static Drawable filterDrawable(Drawable d) {
        return d;
    }

    /** with mutate, a copy whose state and filters don't touch other users of the resource */
    public static Drawable filterDrawable(Drawable d, boolean mutate) {
        return mutate ? copyDrawable(d) : filterDrawable(d);
    }

    /** through the skin, then copied (mutate) and set pressed / normal as asked */
    public static Drawable tintDrawable(Drawable d, boolean mutate, boolean pressed) {
        Drawable out = filterDrawable(d, mutate);
        return pressed ? toPressedState(out) : out;
    }

    // ---- states and copies

    /** an independent copy of the drawable (null stays null) */
    public static Drawable copyDrawable(Drawable d) {
        if (d == null) return null;
        Drawable.ConstantState cs = d.getConstantState();
        return (cs != null ? cs.newDrawable() : d).mutate();
    }

    private static Drawable toPressedState(Drawable d) {
        if (d != null) d.setState(DrawableStates.STATE_PRESSED);
        return d;
    }

    public static Drawable wrapPressedDrawable(Drawable d) { return toPressedState(filterDrawable(d)); }

    public static Drawable toNormalDrawable(Drawable d) {
        Drawable out = filterDrawable(d);
        if (out != null) out.setState(DrawableStates.STATE_NORMAL);
        return out;
    }

    /** a half-transparent copy */
    public static Drawable applyAlpha(Drawable d) {
        Drawable out = copyDrawable(d);
        if (out != null) out.setAlpha(128);
        return out;
    }

    /** a copy drawn a third lighter */
    public static Drawable lightenDrawable(Drawable d) {
        return tinted(d, 0x55FFFFFF);
    }

    /** a copy drawn a third darker */
    public static Drawable darkenDrawable(Drawable d) {
        return tinted(d, 0x55000000);
    }

    private static Drawable tinted(Drawable d, int color) {
        Drawable out = copyDrawable(d);
        if (out != null) out.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        return out;
    }
}
