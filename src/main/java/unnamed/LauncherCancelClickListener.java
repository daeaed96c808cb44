/*
 * Handles the launcher's cancel button: calls resetAccountName(true) on the SettingManager,
 * dismisses the launcher's dialog if it is showing, clears its toast and finishes the activity.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMELauncher;

public class LauncherCancelClickListener implements View.OnClickListener {
    final SogouIMELauncher launcher;

    public LauncherCancelClickListener(SogouIMELauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // An exception at any step ends the handler without rethrowing, and the steps after it do
        // not run, e.g. a throw from resetAccountName leaves the activity unfinished.
        try {
            // the prompt is done: this build's id is recorded, so the launcher goes on next time
            SettingManager.getInstance(this.launcher.getApplicationContext()).resetAccountName(true);
            if (SogouIMELauncher.getDialog(this.launcher) != null && SogouIMELauncher.getDialog(this.launcher).isShowing()) {
                SogouIMELauncher.getDialog(this.launcher).dismiss();
            }
            SogouIMELauncher.setToast(this.launcher, null);
            this.launcher.finish();
        } catch (Exception e) {
        }
    }
}
