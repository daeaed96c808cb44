package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.dict.LBSDictProActivity;

/**
 * Closes the "too many dictionaries" notice.
 */
public class DialogOkListener implements DialogInterface.OnClickListener {
    final LBSDictProActivity activity;

    public DialogOkListener(LBSDictProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LBSDictProActivity.dismissDialog(activity);
    }
}
