/*
 * Closes the popup through the running SogouIME instance when the cancel button is tapped, and
 * does nothing if no instance exists.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class EmojiUpdateCancelButtonClickListener implements View.OnClickListener {
	final EmojiUpdatePopup owner;

	EmojiUpdateCancelButtonClickListener(EmojiUpdatePopup popup) {
		this.owner = popup;
	}

	@Override
	public void onClick(View v) {

		if (SogouIME.instance != null)
			SogouIME.instance.hidePopup();
	}
}
