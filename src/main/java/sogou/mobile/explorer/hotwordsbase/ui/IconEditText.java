package sogou.mobile.explorer.hotwordsbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.BackKeyListener;
import unnamed.EditTextClearClickListener;
import unnamed.EditTextFocusListener;
import unnamed.OnSequenceChangedListener;
import unnamed.OnToggleListener;
import unnamed.SearchTextWatcher;
import unnamed.SuggestionDismissCallback;

/**
 * The browser's address box: a site icon, the text field and a clear button that shows while
 * there is text. It reports text changes, focus changes and the back key to its owner.
 */
public class IconEditText extends LinearLayout {
    public EditText inputView;
    private final ImageView iconView;
    private final ImageView clearButton;
    private OnSequenceChangedListener textListener;
    private SuggestionDismissCallback dismissListener;
    private OnToggleListener focusListener;
    private View.OnClickListener iconClickListener;

    public IconEditText(Context context) {
        this(context, null);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_GO);
        clearButton = new ImageView(context);
        clearButton.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        inputView.addTextChangedListener(new SearchTextWatcher(this));
        inputView.setOnKeyListener(new BackKeyListener(this));
        inputView.setOnFocusChangeListener(new EditTextFocusListener(this));
        EditTextClearClickListener clicks = new EditTextClearClickListener(this);
        iconView.setOnClickListener(clicks);
        clearButton.setOnClickListener(clicks);
    }

    public void setTextListener(OnSequenceChangedListener listener) {
        textListener = listener;
    }

    public void setDismissListener(SuggestionDismissCallback listener) {
        dismissListener = listener;
    }

    public void setFocusListener(OnToggleListener listener) {
        focusListener = listener;
    }

    public void setIconClickListener(View.OnClickListener listener) {
        iconClickListener = listener;
    }

    public static OnSequenceChangedListener accessTextListener(IconEditText view) {
        return view.textListener;
    }

    public static SuggestionDismissCallback accessDismissListener(IconEditText view) {
        return view.dismissListener;
    }

    public static OnToggleListener accessFocusListener(IconEditText view) {
        return view.focusListener;
    }

    public static View accessClearButton(IconEditText view) {
        return view.clearButton;
    }

    public static View accessIconView(IconEditText view) {
        return view.iconView;
    }

    /** The site icon was tapped: the owner's listener runs, else the text field takes focus. */
    public static void accessOnIconClicked(IconEditText view) {
        if (view.iconClickListener != null) {
            view.iconClickListener.onClick(view.iconView);
        } else {
            view.inputView.requestFocus();
        }
    }
}
