/*
 * Dialog key listener that treats the Back key as closing the activity's install dialog and lets
 * every other key fall through.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sohu.inputmethod.account.MyCenterThemeActivity;

/*
 * Key listener
 */
public class DialogKeyListener implements DialogInterface.OnKeyListener {

    final MyCenterThemeActivity activity;

    public DialogKeyListener(final MyCenterThemeActivity activity) {
        this.activity = activity;
    }

    /**
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface,
     * int, android.view.KeyEvent)
     */
    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
        // Returns true only for KEYCODE_BACK, which consumes it; any other key returns false so
        // the dialog's default handling still runs.
        boolean tag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.onDialogClosed();
            // Dismisses the activity's installDialog field rather than the dialog argument, after
            // the activity has been notified.
            activity.installDialog.dismiss();
            tag = true;
        }
        return tag;
    }
}
