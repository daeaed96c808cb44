/*
 * Dialog button listener that tells the owning activity its dialog was closed, whichever button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

/*
 * Confirm listener
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
    final MyCenterThemeActivity activity;
    public DialogConfirmListener(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The which argument is ignored, so positive and negative buttons act alike.
        activity.onDialogClosed();
    }
}
