/*
 * Keeps the int from parseColor for the attribute named android:color and ignores every other
 * name; each call returns true whatever name arrives.
 */
package unnamed;

import android.content.Context;

public class ColorAttributeView extends ShapeParserBase implements AttributeParser {

    private int color;

    public ColorAttributeView(Context context) {
        super(context);
    }

    @Override
    public boolean parseAttribute(String name, String value) {
        switch (name) {
            case "android:color":
                color = parseColor(value);
                break;
        }
        return true;
    }

    public int getColor() {
        return color;
    }
}
