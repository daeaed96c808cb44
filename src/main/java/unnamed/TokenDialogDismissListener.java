/*
 * Finishes the activity whenever its dialog is dismissed, by any route, so the activity ends with
 * the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenDialogDismissListener implements DialogInterface.OnDismissListener{
    final PublicDialogTokenActivity activity;

    public TokenDialogDismissListener(PublicDialogTokenActivity activity)
    {
        this.activity = activity;
    }
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.finish();
	}
}
