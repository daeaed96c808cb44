/*
 * Does the same as the close handler. It dismisses the clicked dialog, then finishes mActivity
 * unless it is a SogouIMESettings, ignoring any exception. The parameter named dialog hides the
 * field, hence this.dialog for the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.warning.RequestPermissionWarningDialog;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class WarningDismissListener implements DialogInterface.OnClickListener  {
    final RequestPermissionWarningDialog dialog;

    public WarningDismissListener(RequestPermissionWarningDialog warningDialog) {
        dialog = warningDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            if (!(this.dialog.mActivity instanceof SogouIMESettings)) {
                this.dialog.mActivity.finish();
            }
        } catch (Exception e) {

        }
    }
}
