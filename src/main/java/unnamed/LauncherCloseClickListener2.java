package unnamed;

import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettingsLauncher;

/**
 * Close button of the settings launcher.
 */
public class LauncherCloseClickListener2 implements View.OnClickListener {

    final SogouIMESettingsLauncher launcher;

    public LauncherCloseClickListener2(SogouIMESettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Only a dialog that is showing is dismissed; the reference is cleared even when none
        // exists.
        if (SogouIMESettingsLauncher.getDialog(launcher) != null && SogouIMESettingsLauncher.getDialog(launcher).isShowing()) {
            SogouIMESettingsLauncher.getDialog(launcher).dismiss();
        }
        SogouIMESettingsLauncher.setDialog(launcher, null);
        // The activity finishes after its dialog is gone.
        launcher.finish();
    }
}
