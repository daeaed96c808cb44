package unnamed;

import android.view.View;

/**
 * Wired to a button that closes the expression panel when clicked.
 */
class ConfirmClickListener3 implements View.OnClickListener
{
	final EmojiPanelController owner;
	
	ConfirmClickListener3(EmojiPanelController own) { owner = own; }

    @Override
    public void onClick(View view)
    {
        // Does nothing when no input method is attached.
        if (owner.host.ime != null)
        	owner.host.ime.hideExpressionPanel();
    }
}
