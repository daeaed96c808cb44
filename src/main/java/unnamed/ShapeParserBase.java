/*
 * Abstract BaseView subclass that offers subclasses two lookups turning shape and gradient names
 * from text into int codes.
 */
package unnamed;

import android.content.Context;

public abstract class ShapeParserBase extends BaseView {

    public ShapeParserBase(Context context) {
        super(context);
    }

    /**
     * Matching is case-sensitive: "ring" gives 3, while "Ring" or any unknown name gives 0, the
     * same as rectangle. A null name throws NullPointerException.
     */
    public int parseShapeType(String shapeType) {
        int retType = 0;
        switch (shapeType) {
            case "rectangle":
                retType = 0;
                break;
            case "oval":
                retType = 1;
                break;
            case "line":
                retType = 2;
                break;
            case "ring":
                retType = 3;
                break;

            default:
                break;
        }
        return retType;
    }

    /**
     * "sweep" gives 2; unknown names give 0, the same as linear, and null throws
     * NullPointerException.
     */
    public int parseGradientType(String gradientType) {
        int retType = 0;
        switch (gradientType) {
            case "linear":
                retType = 0;
                break;
            case "radial":
                retType = 1;
                break;
            case "sweep":
                retType = 2;
                break;
            default:
                break;
        }
        return retType;
    }
}
