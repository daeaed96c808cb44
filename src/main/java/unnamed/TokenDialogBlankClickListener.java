/*
 * A dialog click listener that stores the activity but does nothing on click, so any effect comes
 * from the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenDialogBlankClickListener implements DialogInterface.OnClickListener{
    final PublicDialogTokenActivity activity;
    
    public TokenDialogBlankClickListener(PublicDialogTokenActivity activity)
    {
        this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
