package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

/**
 * Values of a skin ini file as the skin's image sets and popup styles read them: labels, icons,
 * images, numbers, sizes (pixels, or "n%" of a base width) and rectangles ("left,top,right,bottom").
 */
public class SkinResources {

    /** The paddings of a popup whose skin sets none. */
    public static final Rect defaultPaddings = new Rect(0, 0, 0, 0);

    /** The images.ini of the theme in use, or null when no theme is loaded. */
    public static IniDocument getCurrentContext() {
        return ThemeManager.getInstance().loadResource("images.ini", SogouAppApplication.getAppContext());
    }

    public static String getLabel(IniDocument skin, String section, String key, String def) {
        return ThemeIniReader.getString(skin, section, key, def);
    }

    /** The single image the key names. */
    public static Drawable getIcon(IniDocument skin, String section, String key) {
        return ThemeIniReader.loadDrawable(skin, section, key, false);
    }

    /** The images the key names ("normal,pressed"), as a pressed state list. */
    public static Drawable getImage(IniDocument skin, String section, String key) {
        return ThemeIniReader.loadDrawable(skin, section, key, true);
    }

    /** The section's IMAGE. */
    public static Drawable getDrawable(IniDocument skin, String section, boolean states) {
        return ThemeIniReader.loadBitmapDrawable(skin, section, states);
    }

    public static Drawable getBitmapDrawable(IniDocument skin, String section, String key, boolean states) {
        return ThemeIniReader.loadDrawable(skin, section, key, states);
    }

    public static int getInt(IniDocument skin, String section, String key, int def) {
        return ThemeIniReader.getIntValue(skin, section, key, def);
    }

    public static int getDimen(IniDocument skin, String section, String key, int base, int def) {
        return ThemeIniReader.readDimension(skin, section, key, base, def);
    }

    /** Four sizes "left,top,right,bottom"; def when the key is missing or not four sizes. */
    public static Rect getRect(IniDocument skin, String section, String key, int base, Rect def) {
        String value = ThemeIniReader.getString(skin, section, key, null);
        if (value == null) {
            return def;
        }
        String[] parts = value.split(",");
        if (parts.length != 4) {
            return def;
        }
        int[] sides = new int[4];
        for (int i = 0; i < 4; i++) {
            String part = parts[i].trim();
            try {
                sides[i] = part.endsWith("%")
                        ? base * Integer.parseInt(part.substring(0, part.length() - 1).trim()) / 100
                        : Integer.parseInt(part);
            } catch (NumberFormatException e) {
                return def;
            }
        }
        return new Rect(sides[0], sides[1], sides[2], sides[3]);
    }
}
