/*
 * Click listener whose onClick is empty, so a click runs no code of its own. The activity passed
 * in is stored but not read.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class TokenDialogNoOpClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    public TokenDialogNoOpClickListener(final PublicDialogTokenActivity activity) {
        this.activity = activity;
    }

    /**
     * OnClickListener.onClick implementation.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {

    }

}
