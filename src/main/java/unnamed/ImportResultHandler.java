/*
 * Runs the import dialog's UI steps on the handler thread, keyed by message code. 9 builds the
 * prompt; 0 closes the result dialog and shows the prompt. 4 replaces the prompt with a result
 * dialog chosen by arg1. 10 asks for confirmation with retry and cancel buttons, and 8 closes both
 * dialogs.
 */
package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

class ImportResultHandler extends Handler {
    final ContactImportDialog owner;

    ImportResultHandler(ContactImportDialog owner) {
        this.owner = owner;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                boolean showNotice = true;

                // The prompt is closed first so only the result dialog stays on screen.
                owner.promptDialog.dismiss();
                // A new result dialog is built for every code 4, and by default its OK button
                // closes it.
                owner.resultDialog = SettingManager.getInstance(owner.context).createAlertDialog(owner.context);
                owner.resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.context.getString(R.string.ok), owner.okListener);
                owner.resultDialog.setTitle(2131231693);

                // arg1 picks the text. Value 1 also swaps in update and cancel buttons, and
                // unknown values fall back to the same message as 0.
                switch (msg.arg1) {
                    case 0:
                        owner.resultDialog.setMessage(owner.context.getString(R.string.msg_internet_fail));
                        break;
                    case 1:
                        owner.resultDialog.setMessage(owner.context.getResources().getString(R.string.msg_new_sw));
                        owner.resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.context.getString(2131230802), new ContactImportUpdateClickListener(this));
                        owner.resultDialog.setButton(AlertDialog.BUTTON_NEGATIVE, owner.context.getString(2131230803), owner.okListener);
                        break;
                    case 23:
                        owner.resultDialog.setMessage(owner.context.getString(R.string.msg_no_user_dict));
                        break;
                    case 17:
                        Toast.makeText(owner.context, R.string.msg_user_dict_download, Toast.LENGTH_SHORT).show();
                        // For 17 only a toast appears; the dialog built above stays unshown.
                        showNotice = false;
                        break;
                    case 11:
                        owner.resultDialog.setMessage(owner.context.getString(R.string.msg_login_error));
                        break;
                    default:
                        owner.resultDialog.setMessage(owner.context.getString(R.string.msg_internet_fail));
                        break;
                }
                if (showNotice)
                    owner.resultDialog.show();
                break;
            case 9:
                owner.showPrompt();
                break;
            case 0:
                if (owner.resultDialog != null)
                    owner.resultDialog.dismiss();
                // Any exception from show is swallowed, including a null promptDialog after
                // release.
                try {
                    owner.promptDialog.show();
                } catch (Exception e) {
                }
                break;
            case 10:
                // Unlike code 4, the prompt is not dismissed here.
                owner.resultDialog = SettingManager.getInstance(owner.context).createAlertDialog(owner.context);
                owner.resultDialog.setTitle(owner.context.getResources().getString(R.string.title_upgrade_dict));
                owner.resultDialog.setMessage(owner.context.getResources().getString(R.string.msg_warning_tips));
                // Retry resends 9 then 0, bringing the prompt back.
                owner.resultDialog.setButton(AlertDialog.BUTTON_POSITIVE, owner.context.getString(2131230804), new ContactImportRetryClickListener(this));
                owner.resultDialog.setButton(AlertDialog.BUTTON_NEGATIVE, owner.context.getString(2131230799), new CancelRequestClickListener(this));

                owner.resultDialog.show();
                break;
            case 8:
                // Both dismissals are null-checked, so code 8 works after release has nulled the
                // dialogs.
                if (owner.promptDialog != null)
                    owner.promptDialog.dismiss();
                if (owner.resultDialog != null)
                    owner.resultDialog.dismiss();
                break;
        }
    }
}
