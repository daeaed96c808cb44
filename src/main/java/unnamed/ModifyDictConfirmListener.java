/*
 * Positive-button handler that starts a dictionary download. It cancels status bar notification 1
 * and builds a status dialog showing the working text. When a keyboard view exists, the dialog is
 * attached to the keyboard window. It then closes the clicked dialog, shows the status dialog,
 * starts UpdateManager's download, and switches the message to the done text.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class ModifyDictConfirmListener implements DialogInterface.OnClickListener {

    final AutoUpgradeReceiver receiver;

    public ModifyDictConfirmListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NotificationManager notifyMgr = (NotificationManager)
                AutoUpgradeReceiver.getContext(receiver).getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        //取消在状态栏中显示的通知
        notifyMgr.cancel(1);

        AlertDialog checkDialog = new AlertDialog.Builder(AutoUpgradeReceiver.getContext(receiver)).setIcon(2130838063).setNegativeButton(R.string.ok, null).setTitle(2131231694)
                .setMessage(AutoUpgradeReceiver.getContext(receiver).getString(R.string.txt_modify_working)).create();
        // A dialog opened outside an activity has no window token of its own; borrowing the
        // keyboard view's token with TYPE_APPLICATION_ATTACHED_DIALOG lets it appear over the
        // keyboard.
        Window window = checkDialog.getWindow();
        WindowManager.LayoutParams lay = window.getAttributes();
        // With no IME instance or no keyboard view, the window keeps its default attributes.
        if (SogouIME.instance != null) {
            if (SogouIME.instance.getKeyboardView() != null) {
                lay.token = SogouIME.instance.getKeyboardView().getWindowToken();
                lay.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                window.setAttributes(lay);
                // FLAG_ALT_FOCUSABLE_IM changes how the dialog window interacts with the input
                // method, so it does not take over text input from the keyboard.
                window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

        dialog.dismiss();
        // An exception from show is swallowed, so the download below still starts even when the
        // dialog cannot be displayed.
        try {
            checkDialog.show();
        } catch (Exception e) {
        }

        // The message changes to the done text only after startDownload returns.
        UpdateManager.getInstance(AutoUpgradeReceiver.getContext(receiver)).startDownload();
        checkDialog.setMessage(AutoUpgradeReceiver.getContext(receiver).getString(R.string.txt_modify_done));

    }
}
