/*
 * Logs the click and, if the host's IME is present, sends it key code 67 as a down-up pair.
 */
package unnamed;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
	final EmojiPanel owner;
	
	DeleteClickListener(EmojiPanel own) { owner = own; }

    @Override
    public void onClick(View view)
    {
    	owner.logDebug("delete button click");
        if (owner.host.ime != null)
        	owner.host.ime.sendDownUpKeyEvents(67);
    }
}
