package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * A tap on the launcher's not-supported toast closes the launcher at once.
 */
public class LauncherToastClickListener implements View.OnClickListener {

    final Activity launcher;

    public LauncherToastClickListener(Activity launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(View v) {
        launcher.finish();
    }
}
