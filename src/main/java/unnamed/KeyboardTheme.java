package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The keyboard's button and icon art of the current theme (the theme's image of each name, else the
 * app's own): button 0 the fading edge beside a row of text; icons 0 close, 1 back (withdraw),
 * 2 shift, 3 shift locked.
 */
public class KeyboardTheme {
    private final DrawableProvider buttons;
    private final DrawableProvider icons;

    public KeyboardTheme(Context context) {
        buttons = new DrawableProvider(context, new String[] {"fading_edge"}, new int[] {R.drawable.fading_edge});
        icons = new DrawableProvider(context, new String[] {"close", "back", "shift", "shift_s"},
                new int[] {R.drawable.close, R.drawable.back, R.drawable.shift, R.drawable.shift_s});
    }

    public Drawable getButtonDrawable(int index) {
        return buttons.getDrawable(index);
    }

    public Drawable getIconDrawable(int index) {
        return icons.getDrawable(index);
    }
}
