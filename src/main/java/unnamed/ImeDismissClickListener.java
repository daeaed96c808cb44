/*
 * On click, calls showPopup(true) on the IME's static instance rather than going through the
 * panel's host.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class ImeDismissClickListener implements View.OnClickListener
{
	final EmojiPanel owner;
	
	ImeDismissClickListener(EmojiPanel own) { owner = own; }

    @Override
    public void onClick(View view)
    {
    	SogouIME.instance.showPopup(true);
    }
}
