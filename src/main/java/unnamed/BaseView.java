package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Base of the parts that build views and drawables from the card templates' XML: it turns the
 * attribute texts ("12dp", "#ff0000", "center|left", "@+id/title", "true") into values.
 */
public abstract class BaseView {
    protected Context context;

    public BaseView(Context context) {
        this.context = context;
    }

    /** "#rgb", "#rrggbb", "#aarrggbb" or "@color/name"; 0 when it can't be read. */
    public int parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            if (value.startsWith("@color/")) {
                int id = context.getResources().getIdentifier(value.substring(7), "color", context.getPackageName());
                return id == 0 ? 0 : context.getResources().getColor(id);
            }
            if (value.length() == 4 && value.charAt(0) == '#') {
                char r = value.charAt(1), g = value.charAt(2), b = value.charAt(3);
                value = new String(new char[] { '#', r, r, g, g, b, b });
            }
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * A size in pixels: "12dp", "12dip", "12sp", "12px" or a plain number of pixels;
     * "match_parent"/"fill_parent" and "wrap_content" give the layout constants.
     */
    public int parseDimension(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        value = value.trim();
        if ("match_parent".equals(value) || "fill_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = value;
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("px")) {
            number = value.substring(0, value.length() - 2);
        }
        return (int) TypedValue.applyDimension(unit, parseFloat(number),
                context.getResources().getDisplayMetrics());
    }

    public float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    public int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public int parseInteger(String value) {
        return parseInt(value);
    }

    public boolean parseBoolean(String value) {
        return value != null && Boolean.parseBoolean(value.trim());
    }

    /** An id reference ("@+id/x", "@id/x") gives its name, "@string/x" the string; else the text. */
    public String parseString(String value) {
        if (value == null) {
            return null;
        }
        if (value.startsWith("@+id/") || value.startsWith("@id/")) {
            return value.substring(value.indexOf('/') + 1);
        }
        if (value.startsWith("@string/")) {
            int id = context.getResources().getIdentifier(value.substring(8), "string", context.getPackageName());
            return id == 0 ? value : context.getString(id);
        }
        return value;
    }

    /** Gravity names joined by '|', e.g. "center_vertical|right". */
    public int parseGravity(String value) {
        int gravity = Gravity.NO_GRAVITY;
        if (value == null) {
            return gravity;
        }
        for (String part : value.split("\\|")) {
            String p = part.trim();
            if ("left".equals(p)) {
                gravity |= Gravity.LEFT;
            } else if ("right".equals(p)) {
                gravity |= Gravity.RIGHT;
            } else if ("top".equals(p)) {
                gravity |= Gravity.TOP;
            } else if ("bottom".equals(p)) {
                gravity |= Gravity.BOTTOM;
            } else if ("center".equals(p)) {
                gravity |= Gravity.CENTER;
            } else if ("center_vertical".equals(p)) {
                gravity |= Gravity.CENTER_VERTICAL;
            } else if ("center_horizontal".equals(p)) {
                gravity |= Gravity.CENTER_HORIZONTAL;
            } else if ("start".equals(p)) {
                gravity |= Gravity.START;
            } else if ("end".equals(p)) {
                gravity |= Gravity.END;
            }
        }
        return gravity;
    }
}
