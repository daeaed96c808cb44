package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * How a skin draws a piece of text: size, colours for its states, typeface, alignment, shadow,
 * and the box around it. A new style is the plain default (black text, 16 px, no shadow).
 */
public class TextStyle implements Cloneable {
    public float textSize = 16f;
    public int size = 16;
    public int color = 0xFF000000;
    public int textColor = 0xFF000000;
    public int normalColor = 0xFF000000;
    public int highlightColor = 0xFF289FDA;
    public int pressedTextColor = 0xFF289FDA;
    public int secondaryColor = 0xFF888888;
    public int secondaryTextColor = 0xFF888888;
    public Typeface typeface = Typeface.DEFAULT;
    public boolean bold = false;
    public Paint.Align align = Paint.Align.LEFT;
    // -1: the drawable keeps its own alpha
    public int alpha = -1;
    public Drawable bgImage;
    public Rect paddings = new Rect();
    public int minWidth;
    public int minHeight;
    // shadow
    public float radius;
    public float dx;
    public float dy;

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
