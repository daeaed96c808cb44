/*
 * On click, hides the expression panel through the host's IME; nothing happens when there is no
 * IME.
 */
package unnamed;

import android.view.View;

class EmojiPanelBackClickListener implements View.OnClickListener
{
	final EmojiPanel owner;
	
	EmojiPanelBackClickListener(EmojiPanel own) { owner = own; }

    @Override
    public void onClick(View view)
    {
        if (owner.host.ime != null)
        	owner.host.ime.hideExpressionPanel();
    }
}
