/*
 * Finishes the given PublicDialogTokenActivity whenever the dialog this listener is set on is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class FinishOnDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    public FinishOnDismissListener(final PublicDialogTokenActivity activity) {
        this.activity = activity;
    }

    /**
     * OnDismissListener.onDismiss implementation.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Dismissal covers button clicks and cancels alike, so the activity ends on any way out of
        // the dialog.
        activity.finish();
    }

}
