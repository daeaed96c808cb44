/*
 * Focus listener for an IconEditText. It first notifies the optional focus toggle listener, then
 * shows the soft keyboard when the field gains focus and hides it when focus is lost.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.ui.IconEditText;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

/**
 * SUPPRESS CHECKSTYLE
 */
public class EditTextFocusListener implements View.OnFocusChangeListener {
    final IconEditText editText;

    public EditTextFocusListener(IconEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (IconEditText.accessFocusListener(editText) != null) {
            IconEditText.accessFocusListener(editText).onToggled(hasFocus);
        }
        if (hasFocus) {
            String url = this.editText.inputView.getText().toString();
            // When text is present it is set back, fully selected and marked select-all-on-focus,
            // so typing replaces the whole current text, e.g. a shown URL. Empty text skips this
            // and only the keyboard is shown.
            if (!TextUtils.isEmpty(url)) {
                this.editText.inputView.setText(url);
                this.editText.inputView.selectAll();
                this.editText.inputView.setSelectAllOnFocus(true);
            }
            //显示键盘
            CommonLib.showInputMethod(editText.getContext(),
                    this.editText.inputView);
        } else {
            //隐藏键盘
            CommonLib.hideInputMethod(editText.getContext(),
                    this.editText.inputView);
        }
    }
}
