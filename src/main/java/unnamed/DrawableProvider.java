package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A theme's images by index: each the theme's image of its name (ThemeIniReader.themeImage),
 * else the app's own art. SkinManager hands out the popup set (0 the popup's background, 1 the
 * pointer under a popup toward its key); a theme reload makes new sets.
 */
public class DrawableProvider {
    private final Context context;
    private final String[] names;
    private final int[] res;
    private final Drawable[] drawables;

    public DrawableProvider(Context context, String[] names, int[] res) {
        this.context = context;
        this.names = names;
        this.res = res;
        this.drawables = new Drawable[names.length];
    }

    /** the image at index; null past the end or where neither theme nor app has one */
    public Drawable getDrawable(int index) {
        if (index < 0 || index >= names.length) return null;
        if (drawables[index] == null) {
            drawables[index] = ThemeIniReader.themeImage(context, names[index], res[index]);
        }
        return drawables[index];
    }

    public boolean isEmpty() {
        for (int i = 0; i < names.length; i++) {
            if (getDrawable(i) != null) return false;
        }
        return true;
    }
}
