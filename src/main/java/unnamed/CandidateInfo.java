package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A key as accessibility reads it out: the key's name in the layout, its state (0 off) and its
 * label, and whether the label may be spoken. The floating code box draws the same key in its
 * cell: its size and offset, background, state icons (iconBounds a fraction of the cell) or
 * plain icon, or its two texts in textStyle; index and code remember how far a code's text shrank.
 */
public class CandidateInfo {
    public String keyName;
    public int state;
    public CharSequence text;
    public boolean speakable;

    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public Drawable iconBackground;
    public Drawable iconStates;
    public RectF iconBounds;
    public IconInfo iconInfo;
    public Drawable icon;
    public Drawable localeIcon;
    public int[] iconState = DrawableStates.STATE_NORMAL;
    public TextStyleConfig textStyle;
    public CharSequence primaryText;
    public CharSequence secondaryText;
    public CharSequence firstCode;
    public CharSequence secondCode;
    private int index;
    private String code;

    /** Where a plain icon goes, as a fraction of the cell. */
    public static class IconInfo {
        public RectF bounds;
    }

    /** The icon for the current locale where the key has one. */
    public Drawable getIconDrawable(boolean localeLanguage) {
        return localeLanguage && localeIcon != null ? localeIcon : icon;
    }

    public boolean isIconMissing() {
        return icon == null && localeIcon == null;
    }

    public int[] getIconState() {
        return iconState;
    }

    public int[] getDefaultIconState() {
        return DrawableStates.STATE_NORMAL;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSpeakable() {
        return speakable;
    }
}
