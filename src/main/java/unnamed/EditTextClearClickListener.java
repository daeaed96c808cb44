/*
 * Click listener shared by the icon and the clear button of an IconEditText; it tells them apart
 * by comparing the clicked view with each one.
 */
package unnamed;

import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.IconEditText;

/**
 * SUPPRESS CHECKSTYLE
 */
public class EditTextClearClickListener implements View.OnClickListener {

    final IconEditText editText;

    public EditTextClearClickListener(IconEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        if (IconEditText.accessIconView(editText).equals(view)) {
            IconEditText.accessOnIconClicked(editText);
        } else if (IconEditText.accessClearButton(editText).equals(view)) {
            // Clearing the text and then requesting focus leaves the field empty and ready for
            // input; clicks on any other view do nothing.
            this.editText.inputView.setText("");
            this.editText.inputView.requestFocus();
        }
    }
}
