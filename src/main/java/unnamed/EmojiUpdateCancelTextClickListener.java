/*
 * Handles a tap on the popup's cancel text by asking the running SogouIME instance to hide its
 * popup; without an instance nothing happens.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class EmojiUpdateCancelTextClickListener implements View.OnClickListener {
	final EmojiUpdatePopup owner;

	EmojiUpdateCancelTextClickListener(EmojiUpdatePopup popup) {
		this.owner = popup;
	}

	@Override
	public void onClick(View v) {
		if (owner.settingDisabled) {
		}
		if (SogouIME.instance != null)
			SogouIME.instance.hidePopup();
	}
}
