/*
 * Handles the launcher's close button: dismisses its dialog when it exists and is showing, sets
 * its toast to null and finishes the activity, without the SettingManager call the cancel handler
 * makes.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMELauncher;

public class LauncherCloseClickListener implements View.OnClickListener {
    final SogouIMELauncher launcher;

    public LauncherCloseClickListener(SogouIMELauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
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
