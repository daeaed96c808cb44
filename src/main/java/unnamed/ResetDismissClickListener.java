/*
 * On click, dismisses the panel's popup first, then calls showPopup(true) on the IME's static
 * instance.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class ResetDismissClickListener implements View.OnClickListener
{
	final EmojiPanel owner;

	ResetDismissClickListener(EmojiPanel own) { owner = own; }

	@Override
	public void onClick(View view)
    {
        owner.dismissPopup();
        SogouIME.instance.showPopup(true);
    }
}
