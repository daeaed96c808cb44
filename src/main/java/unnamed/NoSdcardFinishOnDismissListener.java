/*
 * Finishes the given PublicDialogTokenActivity once the dialog carrying this listener is
 * dismissed; its body matches FinishOnDismissListener.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class NoSdcardFinishOnDismissListener implements DialogInterface.OnDismissListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    public NoSdcardFinishOnDismissListener(final PublicDialogTokenActivity activity) {
        this.activity = activity;
    }

    /**
     * OnDismissListener.onDismiss implementation.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Only the activity captured in the constructor is finished; the dismissed dialog itself
        // is not touched.
        activity.finish();
    }

}
