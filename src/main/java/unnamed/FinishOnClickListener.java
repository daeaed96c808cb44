/*
 * Finishes the given PublicDialogTokenActivity when a dialog button using this listener is
 * clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    public FinishOnClickListener(final PublicDialogTokenActivity activity) {
        this.activity = activity;
    }

    /**
     * OnClickListener.onClick implementation.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // The button id is ignored, so one instance can serve any button of the dialog with the
        // same effect.
        activity.finish();
    }

}
