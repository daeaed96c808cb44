package com.evrovan.passportsdk.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

public class ViewUtil {
    /**
     * A watcher for edit: cuts its text to maxLength (0 = no limit) and enables the buttons only
     * while every field in fields holds text.
     */
    public static TextWatcher getNewEditTextListener(final EditText edit, final EditText[] fields,
            final TextView[] buttons, final int maxLength) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (maxLength > 0 && s.length() > maxLength) {
                    s.delete(maxLength, s.length());
                }
                boolean filled = true;
                for (EditText field : fields) {
                    filled &= field.getText().length() > 0;
                }
                for (TextView button : buttons) {
                    button.setEnabled(filled);
                }
            }
        };
    }
}
