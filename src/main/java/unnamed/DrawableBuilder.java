/*
 * Builds a GradientDrawable from element and attribute pairs. selectParser picks a parser for one
 * element, applyAttribute passes key/value pairs to that parser, and build merges every parser's
 * result into one drawable. Calls must come in that order: attributes go to whichever parser was
 * selected last.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DrawableBuilder {

    private Context context;
    private GradientDrawable drawable = null;
    private AttributeParser currentParser = null;
    private GradientDrawableParser gradientParser;
    private CornerRadiusParser cornerParser;
    private StrokeParser strokeParser;
    private ColorAttributeView colorParser;

    public DrawableBuilder(Context context) {
        this.context = context;
        this.drawable = new GradientDrawable();
    }

    /**
     * Returns true for "gradient", "corners", "stroke" and "solid". Selecting the same element
     * again replaces its earlier parser, so only the latest one's attributes count.
     */
    public boolean selectParser(String elementKey) {
        boolean handled = false;
        switch (elementKey) {
            case "gradient":
                gradientParser = new GradientDrawableParser(context, drawable);
                currentParser = gradientParser;
                handled = true;
                break;
            case "corners":
                cornerParser = new CornerRadiusParser(context);
                currentParser = cornerParser;
                handled = true;
                break;
            case "stroke":
                strokeParser = new StrokeParser(context);
                currentParser = strokeParser;
                handled = true;
                break;
            case "solid":
                colorParser = new ColorAttributeView(context);
                currentParser = colorParser;
                handled = true;
                break;
            default:
                // An unknown element clears the current parser, so its attributes are dropped
                // instead of going to the previous element.
                currentParser = null;
                break;
        }
        return handled;
    }

    public boolean applyAttribute(String key, String value) {
        if (currentParser != null) {
            currentParser.parseAttribute(key, value);
        }
        // Always returns true, even when the attribute was dropped because no parser is selected.
        return true;
    }

    /**
     * The gradient parser's drawable replaces the base one first, so corners, stroke and solid
     * color apply on top of it; without a gradient they apply to the drawable made in the
     * constructor.
     */
    public GradientDrawable build() {
        if (gradientParser != null) {
            drawable = gradientParser.build();
        }
        if (cornerParser != null) {
            drawable.setCornerRadius(cornerParser.getRadius());
        }
        if (strokeParser != null) {
            drawable.setStroke(strokeParser.getWidth(), strokeParser.getColor());
        }
        if (colorParser != null) {
            drawable.setColor(colorParser.getColor());
        }
        return drawable;
    }
}
