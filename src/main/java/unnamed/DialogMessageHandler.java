/*
 * Runs the dialog work for SyncPreferenceController in queue order, keyed by message.what: 0 shows
 * the progress dialog, 4 turns the result code in arg1 into a result dialog or toast, 5 dismisses
 * both dialogs, 6 closes the result dialog and makes sure a progress dialog exists, and 7 asks
 * whether to retry or cancel. It reads and replaces the controller's dialog, resultDialog and
 * session fields directly.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * The no-argument Handler constructor binds to the looper of the thread that builds the
 * controller, so every message here runs on that thread.
 */
class DialogMessageHandler extends Handler {
    final SyncPreferenceController owner;

    DialogMessageHandler(SyncPreferenceController owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Any exception from show(), including one from a null dialog, is swallowed and
                // the message is dropped.
                try {
                    this.owner.dialog.show();
                    break;
                } catch (Exception e) {
                    break;
                }
            case 4:
                // Only result 12 clears this flag: it reports with a toast and refreshes the
                // preference summary instead of showing the dialog built above.
                boolean showResultDialog = true;
                this.owner.resultDialog = SettingManager.getInstance(this.owner.context).createAlertDialog(this.owner.context);
                this.owner.resultDialog.setTitle(this.owner.context.getString(2131231696));
                // A new result dialog is built for every message 4, and the progress dialog is
                // closed before any result appears.
                this.owner.dialog.dismiss();
                // This default OK button just closes the dialog; result 1 replaces it with an
                // update button.
                this.owner.resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.owner.context.getString(R.string.ok), this.owner.dialogClickListener);
                // A code with no case here, for example 2, still shows a dialog that has only the
                // title and the OK button.
                switch (message.arg1) {
                    case 0:
                        this.owner.resultDialog.setMessage(this.owner.context.getString(R.string.msg_internet_fail));
                        break;
                    case 1:
                        this.owner.resultDialog.setMessage(this.owner.context.getString(R.string.msg_new_sw));
                        this.owner.resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.owner.context.getString(2131230802), new SyncPreferenceUpdateClickListener(this));
                        this.owner.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.owner.context.getString(2131230803), this.owner.dialogClickListener);
                        this.owner.resultDialog.show();
                        break;
                    case 12:
                        showResultDialog = false;
                        Toast.makeText(this.owner.context, R.string.msg_upload_all, Toast.LENGTH_SHORT).show();
                        SyncPreferenceController.logDebug("success:");
                        this.owner.updateLastSyncSummary();
                        break;
                    case 13:
                        this.owner.resultDialog.setMessage(this.owner.session.getErrorMessage());
                        break;
                    case 14:
                        this.owner.resultDialog.setMessage(this.owner.context.getString(R.string.msg_upload_partial));
                        break;
                    case 15:
                        this.owner.resultDialog.setMessage(this.owner.context.getString(R.string.msg_user_dict_uploaded));
                        break;
                    case 20:
                        this.owner.resultDialog.setMessage(this.owner.context.getString(R.string.msg_user_dict_error));
                }

                if (showResultDialog) {
                    this.owner.resultDialog.show();
                }
                break;
            case 5:
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                }

                if (this.owner.resultDialog != null) {
                    this.owner.resultDialog.dismiss();
                }
                break;
            case 6:
                if (this.owner.resultDialog != null) {
                    this.owner.resultDialog.dismiss();
                }
                // Unlike message 5, this keeps the progress dialog and builds it if it is missing,
                // so a following message 0 has something to show.
                this.owner.createDialog();
                break;
            case 7:
                this.owner.resultDialog = SettingManager.getInstance(this.owner.context).createAlertDialog(this.owner.context);
                this.owner.resultDialog.setTitle(this.owner.context.getResources().getString(R.string.title_upgrade_dict));
                this.owner.resultDialog.setMessage(this.owner.context.getResources().getString(R.string.msg_warning_tips));
                // Positive queues 6 then 0 again to bring back the progress dialog; negative
                // cancels the current request.
                this.owner.resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.owner.context.getString(2131230804), new RetryDialogClickListener(this));
                this.owner.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.owner.context.getString(2131230799), new CancelDialogClickListener(this));
                this.owner.resultDialog.show();
        }

    }
}
