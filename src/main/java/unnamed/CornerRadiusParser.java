/*
 * Reads the corner attributes of a shape element into fields. android:radius goes to radius, which
 * getRadius returns, and each per-corner attribute is stored in cornerRadii.
 */
package unnamed;

import android.content.Context;

public class CornerRadiusParser extends ShapeParserBase implements AttributeParser {
    private float[] cornerRadii;
    private float radius;

    public CornerRadiusParser(Context context) {
        super(context);
        // Eight slots are allocated, but only indices 0 to 3 are written: top-left 0, top-right 1,
        // bottom-left 2, bottom-right 3.
        this.cornerRadii = new float[8];
    }

    @Override
    public boolean parseAttribute(String attr, String value) {
        switch(attr) {
            case "android:radius": {
                this.radius = parseDimension(value);
                break;
            }

            case "android:topLeftRadius": {
                this.cornerRadii[0] = parseDimension(value);
                break;
            }

            case "android:topRightRadius": {
                this.cornerRadii[1] = parseDimension(value);
                break;
            }

            case "android:bottomLeftRadius": {
                this.cornerRadii[2] = parseDimension(value);
                break;
            }

            case "android:bottomRightRadius": {
                this.cornerRadii[3] = parseDimension(value);
                break;
            }
        }

        // Every attribute, known or not, is reported as handled. Unknown names leave all fields
        // unchanged.
        return true;
    }

    public float getRadius() {
        return this.radius;
    }
}
