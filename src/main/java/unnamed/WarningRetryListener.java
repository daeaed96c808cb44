/*
 * Closes the clicked dialog, then requests mDenyPermission again from the warning dialog's
 * activity. Any exception from the request is swallowed.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.warning.RequestPermissionWarningDialog;

public class WarningRetryListener implements DialogInterface.OnClickListener {

    final RequestPermissionWarningDialog dialog;

    public WarningRetryListener(RequestPermissionWarningDialog warningDialog) {
        dialog = warningDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // The result comes back to that activity's permission callback with mRequestCode.
            this.dialog.mActivity.requestPermissions(new String[]{this.dialog.mDenyPermission}, this.dialog.mRequestCode);
        } catch (Exception e) {

        }
    }
}
