package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettingsLauncher;

/**
 * Close and OK buttons of the settings launcher's prompt.
 */
public class SettingsLauncherCloseClickListener implements View.OnClickListener {

    final SogouIMESettingsLauncher launcher;

    public SettingsLauncherCloseClickListener(SogouIMESettingsLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        // Only a dialog that is showing is dismissed; the reference is cleared even when none
        // exists.
        // the prompt is done: this build's id is recorded, so the launcher goes on next time
        SettingManager.getInstance(launcher.getApplicationContext()).resetAccountName(true);
        if (SogouIMESettingsLauncher.getDialog(launcher) != null && SogouIMESettingsLauncher.getDialog(launcher).isShowing()) {
            SogouIMESettingsLauncher.getDialog(launcher).dismiss();
        }
        SogouIMESettingsLauncher.setDialog(launcher, null);
        // The activity finishes after its dialog is gone.
        launcher.finish();
    }
}
