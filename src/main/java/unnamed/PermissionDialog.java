package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * SUPPRESS CHECKSTYLE
 */
public class PermissionDialog {
    /**
     * Shows the permission dialog.
     * 
     * @param context the context to show the dialog
     * @param msg the message content for the dialog
     * @param positiveListener the listener to trigger the click action
     */
    public static void showPermissionDialog(Context context, String msg,
            DialogInterface.OnClickListener positiveListener) {
        // The dialog has a positive button only. Dismissing it by other means never calls
        // positiveListener.
        new AlertDialog.Builder(context)
                .setTitle(context.getResources().getString(StringRes.hotwords_permission_title))
                .setMessage(msg)
                .setPositiveButton(context.getResources().getString(StringRes.hotwords_permission_btn_ok),
                        positiveListener).create().show();
    }
}
