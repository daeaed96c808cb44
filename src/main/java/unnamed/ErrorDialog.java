package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * Tells the user about voice input: mode 1, the recognition failed; mode 2, 离线语音识别 was set
 * without the offline speech package, so voice input goes over the data connection the user
 * agreed to. Shown as a dialog over an activity, else (from the keyboard) as a toast.
 */
public class ErrorDialog {
    private final Context context;
    private AlertDialog dialog;

    public ErrorDialog(Context context) {
        this.context = context;
    }

    public void show(int mode) {
        int message = mode == 1 ? R.string.error_dialog_voice_failed : R.string.error_dialog_voice_network;
        if (context instanceof Activity) {
            dialog = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
            dialog.show();
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /** The screen went to the background: the dialog closes. */
    public void pause() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
