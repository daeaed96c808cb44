/*
 * Handles the close button by sending a fixed key code to the static IME instance; it reads
 * nothing from the popup it holds.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class PopupCloseListener implements View.OnClickListener {
	final HandWritePopup popup;

	PopupCloseListener(HandWritePopup outter) {
		this.popup = outter;
	}

	@Override
	public void onClick(View v) {
		SogouIME.instance.handleKey(
				-64, null,
				false, 0, 0);
	}
}
