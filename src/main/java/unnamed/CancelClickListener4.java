package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

/**
 * Cancel button handler that hides the popup through the IME.
 */
class CancelClickListener4 implements View.OnClickListener {
	final EmojiUpdatePopup owner;

	CancelClickListener4(EmojiUpdatePopup popup) {
		this.owner = popup;
	}

	@Override
	public void onClick(View v) {

		if (SogouIME.instance != null)
			SogouIME.instance.hidePopup();
	}
}
