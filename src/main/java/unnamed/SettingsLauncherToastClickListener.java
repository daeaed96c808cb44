package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettingsLauncher;

/**
 * A tap on the settings launcher's not-supported toast closes it.
 */
public class SettingsLauncherToastClickListener extends LauncherToastClickListener {

    public SettingsLauncherToastClickListener(SogouIMESettingsLauncher launcher) {
        super(launcher);
    }
}
