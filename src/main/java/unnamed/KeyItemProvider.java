package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The six keys of the keyboard switch panel, in the panel's order: pinyin 9 keys, pinyin 26 keys,
 * English, strokes, handwriting, wubi. Each has a cell background (darker pressed, lighter when its
 * keyboard is the one in use), an icon (the theme's ime_switch_* image, else the app's) and a label.
 */
public class KeyItemProvider {
    private static final int[] LABELS = {R.string.ime_switch_text_pinyin9, R.string.ime_switch_text_pinyin26,
            R.string.ime_switch_text_en26, R.string.ime_switch_text_bihua, R.string.ime_switch_text_hw,
            R.string.ime_switch_text_wubi};

    private final Context context;
    private final DrawableProvider icons;

    public KeyItemProvider(Context context) {
        this.context = context;
        this.icons = new DrawableProvider(context,
                new String[] {"ime_switch_pinyin9", "ime_switch_pinyin26", "ime_switch_en26", "ime_switch_bihua",
                        "ime_switch_hw", "ime_switch_wubi"},
                new int[] {R.drawable.ime_switch_pinyin9, R.drawable.ime_switch_pinyin26, R.drawable.ime_switch_en26,
                        R.drawable.ime_switch_bihua, R.drawable.ime_switch_hw, R.drawable.ime_switch_wubi});
    }

    /** the key's cell background, a state list (pressed, selected, normal) */
    public Drawable getNormalDrawable(int item) {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(DrawableStates.STATE_PRESSED, new ColorDrawable(0x33000000));
        bg.addState(DrawableStates.STATE_SELECTED, new ColorDrawable(0x1A000000));
        bg.addState(DrawableStates.STATE_NORMAL, new ColorDrawable(0));
        return bg;
    }

    /** the key's icon */
    public Drawable getSelectedDrawable(int item) {
        return icons.getDrawable(item);
    }

    public String getText(int item) {
        return item >= 0 && item < LABELS.length ? context.getString(LABELS[item]) : "";
    }
}
