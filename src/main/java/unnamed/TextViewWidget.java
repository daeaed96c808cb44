/*
 * Applies attributes, given by name and string value, onto a lazily created TextView.
 * applyAttribute first lets the ViewAttributeBinder superclass try the name. It then handles
 * TextView-specific android: names, parsing values with the inherited helpers, and routes
 * sogou:text and sogou:textColor to bindAttribute with binder objects. getAttribute likewise falls
 * back from the superclass to a few computed text properties. All access goes through getTextView,
 * so the view exists from the first call on.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextViewWidget extends ViewAttributeBinder {

    public TextViewWidget(Context context) {
        super(context);
        tagName = "TextView";
    }


    @Override
    public View getView() {
        return getTextView();
    }

    /**
     * Returns true when the superclass or a case here handles the name, and false for unknown
     * names. A known name whose value matches no branch, such as ellipsize "none", still returns
     * true and leaves the view unchanged.
     */
    @Override
    public boolean applyAttribute(String name, String value) {
        boolean success = true;
        if (super.applyAttribute(name, value)) {
            return true;
        }

        switch (name) {
            case "android:textSize":
                // COMPLEX_UNIT_PX makes parseDimension's result count as raw pixels, not scaled
                // sp.
                getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, parseDimension(value));
                break;
            case "android:maxWidth":
                getTextView().setMaxWidth(parseDimension(value));
                break;
            case "android:maxHeight":
                getTextView().setMaxHeight(parseDimension(value));
                break;
            case "android:minWidth":
                getTextView().setMinWidth(parseDimension(value));
                break;
            case "android:minHeight":
                getTextView().setMinHeight(parseDimension(value));
                break;
            case "android:lines":
                getTextView().setLines(parseInt(value));
                break;
            case "android:maxLines":
                getTextView().setMaxLines(parseInt(value));
                break;
            case "android:minLines":
                getTextView().setMinLines(parseInt(value));
                break;
            case "android:text":
                getTextView().setText(value);
                break;
            case "android:textColor":
                getTextView().setTextColor(parseColor(value));
                break;
            case "android:ellipsize":
                if ("end".equals(value)) {
                    getTextView().setEllipsize(TextUtils.TruncateAt.END);
                } else if ("middle".equals(value)) {
                    getTextView().setEllipsize(TextUtils.TruncateAt.MIDDLE);
                } else if ("marquee".equals(value)) {
                    getTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
                } else if ("start".equals(value)) {
                    getTextView().setEllipsize(TextUtils.TruncateAt.START);
                }
                break;
            case "android:gravity":
                getTextView().setGravity(parseGravity(value));
                break;
            case "android:cursorVisible":
                getTextView().setCursorVisible(parseBoolean(value));
                break;
            case "android:singleLine":
                getTextView().setSingleLine(parseBoolean(value));
                break;
            case "android:lineSpacingExtra":
                // The parsed value is added to each line's height, and the multiplier 1.0 keeps
                // the normal spacing.
                getTextView().setLineSpacing(parseDimension(value), 1.0f);
                break;
            case "android:scrollHorizontally":
                // 已识别但不处理
                break;
            // 使用斜体
            case "android:skewX":
                getTextView().getPaint().setTextSkewX(parseFloat(value));
                break;
            // 文本字间隔
            case "android:letterSpacing":
                // This API was introduced in SDK Lollipop (Api version 21)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getTextView().setLetterSpacing(parseFloat(value));
                }
                break;
            case "sogou:text":
                // The value goes to bindAttribute with a TextValueBinder for this widget, instead
                // of being set as literal text.
                bindAttribute(value, new TextValueBinder(this));
                break;
            case "sogou:textColor":
                bindAttribute(value, new TextColorApplier(this));
                break;
            default:
                // Unknown names return false, so the caller learns the attribute was not applied.
                success = false;
                break;
        }
        return success;
    }

    /**
     * Superclass values win. Only a null from it lets the cases below compute a value, and unknown
     * names stay null.
     */
    @Override
    public Object getAttribute(String name) {
        Object value = super.getAttribute(name);
        if (value == null) {
            switch (name) {
                case "android:textWidth":
                    // Measures the whole text as one line with the view's current paint, ignoring
                    // wrapping and padding. The result is a boxed Float in pixels.
                    float width = getTextView().getPaint().measureText(getTextView().getText().toString());
                    value = width;
                    break;
                case "android:text":
                    CharSequence text = getTextView().getText();
                    value = text.toString();
                    break;
                case "android:lineCount":
                    // Gives 0 until the view has a layout, as TextView reports no lines before
                    // then.
                    value = getTextView().getLineCount();
                    break;
                default:
                    break;
            }
        }
        return value;
    }

    public TextView getTextView() {
        // Created on first use from the inherited context and kept in the inherited view field. If
        // view already holds something that is not a TextView, the cast throws ClassCastException.
        if (view == null) {
            view = new TextView(context);
        }
        return (TextView) view;
    }
}
