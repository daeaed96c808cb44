/*
 * On click, if the activity has a token manager, submits it and then clears its input; the manager
 * is fetched through getTokenManager for each of the three calls.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenConfirmClickListener implements DialogInterface.OnClickListener{
	final PublicDialogTokenActivity activity;
	
	public TokenConfirmClickListener(PublicDialogTokenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (PublicDialogTokenActivity.getTokenManager(activity) != null) {
		    PublicDialogTokenActivity.getTokenManager(activity).submit();
			PublicDialogTokenActivity.getTokenManager(activity).clearInput();
		}		
	}
}
