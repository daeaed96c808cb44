package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.io.File;

/**
 * Reads a theme's ini files: values, numbers and the images they name. An image value is a file
 * name in the theme's resource directory (setResDir); a list "normal,pressed" makes a pressed
 * state list. Anything missing gives the default (or null for drawables), so callers fall back to
 * their own art.
 */
public class ThemeIniReader {

    private static String resDir = "";
    private static IniDocument imagesIni;
    private static IniDocument phoneSkinIni;
    private static IniDocument keysIni;
    private static IniDocument soundIni;

    public static void setResDir(String dir) {
        resDir = dir == null ? "" : dir;
    }

    public static String getSkinDir() {
        return resDir;
    }

    public static String getThemeIniDir() {
        return resDir;
    }

    public static void setImagesIni(IniDocument ini) {
        imagesIni = ini;
    }

    public static void setPhoneSkinIni(IniDocument ini) {
        phoneSkinIni = ini;
    }

    public static void setKeysIni(IniDocument ini) {
        keysIni = ini;
    }

    public static void setSoundIni(IniDocument ini) {
        soundIni = ini;
    }

    public static String getString(IniDocument doc, String section, String key, String def) {
        String v = doc == null ? null : doc.getValue(section, key);
        return v == null ? def : v.trim();
    }

    public static int getIntValue(IniDocument doc, String section, String key, int def) {
        String v = getString(doc, section, key, null);
        if (v == null) return def;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** a size: "50%" is that share of base, a plain number is pixels */
    public static int readDimension(IniDocument doc, String section, String key, int base, int def) {
        String v = getString(doc, section, key, null);
        if (v == null) return def;
        try {
            if (v.endsWith("%")) return base * Integer.parseInt(v.substring(0, v.length() - 1).trim()) / 100;
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static Drawable image(String name) {
        if (name == null || name.length() == 0) return null;
        File f = new File(resDir, name.trim());
        if (!f.isFile()) return null;
        Bitmap b = null;
        try (java.io.FileInputStream in = new java.io.FileInputStream(f)) {
            b = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            // unreadable: no image
        }
        return b == null ? null : new BitmapDrawable(null, b);
    }

    /** the image the key names; with states, "normal,pressed" becomes a pressed state list */
    public static Drawable loadDrawable(IniDocument doc, String section, String key, boolean states) {
        String v = getString(doc, section, key, null);
        if (v == null) return null;
        String[] names = v.split(",");
        if (!states || names.length < 2) return image(names[0]);
        Drawable normal = image(names[0]);
        Drawable pressed = image(names[1]);
        if (normal == null) return pressed;
        StateListDrawable list = new StateListDrawable();
        if (pressed != null) list.addState(DrawableStates.STATE_PRESSED, pressed);
        list.addState(DrawableStates.STATE_NORMAL, normal);
        return list;
    }

    public static Drawable loadDrawable(IniDocument doc, String section, String key) {
        return loadDrawable(doc, section, key, false);
    }

    public static Drawable getStateListIcon(IniDocument doc, String section, String key) {
        return loadDrawable(doc, section, key, true);
    }

    /** the section's IMAGE, as a state list when asked */
    public static Drawable loadBitmapDrawable(IniDocument doc, String section, boolean states) {
        return loadDrawable(doc, section, "IMAGE", states);
    }

    private static Drawable scaled(Bitmap b, float scale, int w, int h) {
        if (b == null) return null;
        int tw = scale > 0 ? Math.round(b.getWidth() * scale) : w;
        int th = scale > 0 ? Math.round(b.getHeight() * scale) : h;
        if (tw > 0 && th > 0 && (tw != b.getWidth() || th != b.getHeight())) {
            b = Bitmap.createScaledBitmap(b, tw, th, true);
        }
        return new BitmapDrawable(null, b);
    }

    /** the image file at path scaled by scale, or to w x h when scale is -1 */
    public static Drawable createFromPath(String path, int mode, float scale, int w, int h) {
        return path == null ? null : scaled(BitmapFactory.decodeFile(path), scale, w, h);
    }

    /** the part x,y,width,height of the image at path, sized as createFromPath does */
    public static Drawable loadRegionDrawable(String path, int[] region, float scale, int w, int h) {
        Bitmap b = path == null ? null : BitmapFactory.decodeFile(path);
        if (b != null && region != null && region.length >= 4 && region[2] > 0 && region[3] > 0
                && region[0] + region[2] <= b.getWidth() && region[1] + region[3] <= b.getHeight()) {
            b = Bitmap.createBitmap(b, region[0], region[1], region[2], region[3]);
        }
        return scaled(b, scale, w, h);
    }

    public static Drawable createScaledDrawable(String path, int[] slice, float scale, int w, int h) {
        return loadRegionDrawable(path, slice, scale, w, h);
    }

    /** the skin image of that name in the resource directory, cut to size {width, height} first */
    public static Drawable buildDrawable(String name, int[] size, float scale, int w, int h) {
        int[] region = size != null && size.length >= 2 ? new int[] {0, 0, size[0], size[1]} : null;
        return name == null ? null : loadRegionDrawable(new File(resDir, name).getPath(), region, scale, w, h);
    }

    /** the image at path with its colours shifted by hue, saturation and brightness (hsb) */
    public static Drawable createAdjustedDrawable(String path, int[] hsb, float scale, int w, int h) {
        Drawable d = createFromPath(path, 0, scale, w, h);
        if (d == null || hsb == null || hsb.length < 3) return d;
        Bitmap src = ((BitmapDrawable) d).getBitmap();
        Bitmap out = src.copy(Bitmap.Config.ARGB_8888, true);
        float[] c = new float[3];
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                int p = out.getPixel(x, y);
                Color.colorToHSV(p, c);
                c[0] = (c[0] + hsb[0] + 360) % 360;
                c[1] = Math.max(0, Math.min(1, c[1] + hsb[1] / 100f));
                c[2] = Math.max(0, Math.min(1, c[2] + hsb[2] / 100f));
                out.setPixel(x, y, Color.HSVToColor(Color.alpha(p), c));
            }
        }
        return new BitmapDrawable(null, out);
    }

    /** a top-to-bottom gradient of the colours, w x h ("spec" names the direction: "h" is left to right) */
    public static Drawable createGradientDrawable(String spec, int[] colors, float scale, int w, int h) {
        if (colors == null || colors.length == 0) return null;
        int[] cs = colors.length == 1 ? new int[] {colors[0], colors[0]} : colors;
        GradientDrawable g = new GradientDrawable("h".equalsIgnoreCase(spec)
                ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM, cs);
        if (w > 0 && h > 0) g.setSize(w, h);
        return g;
    }

    /**
     * A part of the phone skin (a section of phoneSkin.ini): BG_STYLE, the BG_IMAGE drawn (a
     * pressed state list when asked), or a gradient of BG_GRADIENT's direction and the BG_COLORS
     * (comma-separated). Null without a phone skin or without that section.
     */
    public static SkinEntry getSkinEntry(String section, boolean states) {
        if (phoneSkinIni == null || !phoneSkinIni.hasSection(section)) return null;
        SkinEntry entry = new SkinEntry(null, 0);
        entry.setPhoneBackground(getIntValue(phoneSkinIni, section, "BG_STYLE", 0),
                getString(phoneSkinIni, section, "BG_IMAGE", null));
        entry.drawable = loadDrawable(phoneSkinIni, section, "BG_IMAGE", states);
        entry.gradientSpec = getString(phoneSkinIni, section, "BG_GRADIENT", null);
        String colors = getString(phoneSkinIni, section, "BG_COLORS", null);
        if (colors != null) {
            String[] parts = colors.split(",");
            entry.gradientColors = new int[parts.length];
            try {
                for (int i = 0; i < parts.length; i++) entry.gradientColors[i] = Color.parseColor(parts[i].trim());
            } catch (IllegalArgumentException e) {
                entry.gradientColors = null;
            }
        }
        return entry;
    }

    /** the theme's image of that name (name.png in the resource directory), else the app's own art res */
    public static Drawable themeImage(Context context, String name, int res) {
        Drawable d = image(name + ".png");
        return d != null || res == 0 ? d : context.getResources().getDrawable(res);
    }
}
