package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The function bar's key icons and labels, taken from the theme's entry; once the theme reloads
 * (SkinManager.reloadTheme) the set is expired and the bar asks for a new one.
 */
public class IconSet {
    private final SkinEntry entry;
    private boolean expired;

    IconSet(SkinEntry entry) {
        this.entry = entry;
    }

    public Drawable getIcon(int index) {
        return entry.getIconDrawable(index);
    }

    public String getLabel(Integer index) {
        return entry.getLabel(index);
    }

    public boolean isExpired() {
        return expired;
    }

    void expire() {
        expired = true;
    }
}
