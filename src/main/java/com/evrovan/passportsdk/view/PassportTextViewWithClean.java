package com.evrovan.passportsdk.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrovan.passportsdk.util.ViewUtil;

/**
 * An input field with a clean button that empties it; the button is enabled only while there
 * is text. android:inputType and android:hint of the layout go to the field.
 */
public class PassportTextViewWithClean extends LinearLayout {
    private final EditText editText;
    private final TextView cleanButton;

    public PassportTextViewWithClean(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        if (attrs != null) {
            String ns = "http://schemas.android.com/apk/res/android";
            editText.setInputType(attrs.getAttributeIntValue(ns, "inputType", InputType.TYPE_CLASS_TEXT));
            int hint = attrs.getAttributeResourceValue(ns, "hint", 0);
            if (hint != 0) {
                editText.setHint(hint);
            }
        }
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cleanButton = new TextView(context);
        cleanButton.setText("×");
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        addView(cleanButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(ViewUtil.getNewEditTextListener(editText,
                new EditText[] {editText}, new TextView[] {cleanButton}, 0));
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEditString() {
        return editText.getText().toString();
    }

    public void setEditString(String text) {
        editText.setText(text);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }
}
