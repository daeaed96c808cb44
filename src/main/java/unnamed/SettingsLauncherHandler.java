package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettingsLauncher;

/**
 * The settings launcher's messages, as the main launcher's.
 */
public class SettingsLauncherHandler extends LauncherHandler {

    public SettingsLauncherHandler(SogouIMESettingsLauncher launcher) {
        super(launcher);
    }

    @Override
    protected void showDialog() {
        SogouIMESettingsLauncher.showDialog((SogouIMESettingsLauncher) launcher);
    }
}
