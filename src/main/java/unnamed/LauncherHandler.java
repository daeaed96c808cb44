package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMELauncher;

/**
 * Message 1 shows the prompt to make this keyboard the default; message 2 (five seconds after the
 * not-supported toast) closes the launcher.
 */
public class LauncherHandler extends Handler {

    final Activity launcher;

    public LauncherHandler(Activity launcher) {
        this.launcher = launcher;
    }

    protected void showDialog() {
        SogouIMELauncher.showDialog((SogouIMELauncher) launcher);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                showDialog();
                break;
            case 2:
                launcher.finish();
                break;
            default:
                break;
        }
    }
}
