package unnamed;

import android.content.Context;

/**
 * The stroke element of a drawable's XML: its width and colour.
 */
public class StrokeParser extends ShapeParserBase implements AttributeParser {
    private int width;
    private int color;

    public StrokeParser(Context context) {
        super(context);
    }

    @Override
    public boolean parseAttribute(String name, String value) {
        switch (name) {
            case "android:width":
                width = parseDimension(value);
                break;
            case "android:color":
                color = parseColor(value);
                break;
        }
        return true;
    }

    public int getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }
}
