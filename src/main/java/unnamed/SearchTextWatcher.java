/*
 * Text watcher for an IconEditText. It forwards each text change to the optional text listener and
 * shows the clear button only while the field holds text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.IconEditText;

/**
 * SUPPRESS CHECKSTYLE
 */
public class SearchTextWatcher implements TextWatcher {
    final IconEditText editText;

    public SearchTextWatcher(IconEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (IconEditText.accessTextListener(editText) != null) {
            IconEditText.accessTextListener(editText).onSequenceChanged(s);
        }
    }

    @Override
    public void afterTextChanged(Editable e) {
        // The check runs after the change, so it sees the final text. Clearing the field by any
        // means, e.g. setText("") from the clear button, hides the button.
        if (TextUtils.isEmpty(e)) {
            IconEditText.accessClearButton(editText).setVisibility(View.GONE);
        } else {
            IconEditText.accessClearButton(editText).setVisibility(View.VISIBLE);
        }
    }
}
