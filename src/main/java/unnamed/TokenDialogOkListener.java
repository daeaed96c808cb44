/*
 * A dialog click listener that keeps the activity but performs no work when clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenDialogOkListener implements DialogInterface.OnClickListener{
    final PublicDialogTokenActivity activity;
    public TokenDialogOkListener(PublicDialogTokenActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
