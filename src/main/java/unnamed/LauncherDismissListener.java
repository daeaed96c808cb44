/*
 * On a dialog dismiss, runs the same steps as the close button: dismisses the launcher's stored
 * dialog if it is still showing, clears its toast and finishes the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMELauncher;

public class LauncherDismissListener implements android.content.DialogInterface.OnDismissListener {
    final SogouIMELauncher launcher;

    public LauncherDismissListener(SogouIMELauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // An exception stops the remaining steps and is not rethrown.
        try {
            if (SogouIMELauncher.getDialog(this.launcher) != null && SogouIMELauncher.getDialog(this.launcher).isShowing()) {
                SogouIMELauncher.getDialog(this.launcher).dismiss();
            }
            SogouIMELauncher.setToast(this.launcher, null);
            this.launcher.finish();
        } catch (Exception e) {
        }
    }
}
