/*
 * Carries out every dialog change for a RequestDialogController on the handler's thread, reading
 * and replacing the controller's progress and result dialogs directly. The message code picks the
 * action: 0 shows progress, 1 shows a result chosen by arg1, 2 shows a bare OK dialog, 3 builds
 * the progress dialog, 4 closes both, and 5 shows a warning with two buttons. Message 3 has to be
 * handled before 0 or 1, because those use the progress dialog without building it.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

class ControllerHandler extends Handler
{
  final RequestDialogController controller;

  ControllerHandler(RequestDialogController controller)
  {
    this.controller = controller;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 0:
      if (this.controller.resultDialog != null)
        this.controller.resultDialog.dismiss();
      try
      {
        // Any exception from show, including one caused by a missing progress dialog, is caught
        // and dropped, so the message then does nothing more.
        this.controller.progressDialog.show();
        return;
      }
      catch (Exception e)
      {
      }
      return;
    case 1:
      // Each result message builds a fresh dialog and overwrites the previous reference; its OK
      // button uses the controller's buttonListener.
      this.controller.resultDialog = SettingManager.getInstance(this.controller.context).createAlertDialog(this.controller.context);
      this.controller.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.controller.context.getString(R.string.ok), this.controller.buttonListener);
      this.controller.resultDialog.setTitle(this.controller.context.getString(R.string.title_pc_merged));
      this.controller.progressDialog.dismiss();
      int i;
      // arg1 selects the result, and i records whether the dialog still needs showing after this
      // switch; for example, arg1 0 sets the network failure text and i to 1, so the dialog
      // appears, while arg1 22 shows only a toast.
      switch (msg.arg1)
      {
      case 0:
        this.controller.resultDialog.setMessage(this.controller.context.getString(R.string.msg_internet_fail));
        i = 1;
        break;
      case 1:
        this.controller.resultDialog.setMessage(this.controller.context.getResources().getString(R.string.msg_new_sw));
        // The negative button set here replaces the OK button set above, because an AlertDialog
        // keeps one button per slot.
        this.controller.resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.controller.context.getString(2131230802), new ControllerUpdateClickListener(this));
        this.controller.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.controller.context.getString(2131230803), this.controller.buttonListener);
        this.controller.resultDialog.show();
        i = 1;
        break;
      case 22:
        // Uses the message text when present and a fixed string otherwise; the result dialog built
        // above is left unshown.
        String str = msg.obj != null ? (String)msg.obj : this.controller.context.getString(2131231576);
        Toast.makeText(this.controller.context, str, Toast.LENGTH_LONG).show();
        i = 0;
        break;
      default:
        // Any other code shows the message text, or shows nothing when msg.obj is null.
        if (msg.obj != null)
        {
          this.controller.resultDialog.setMessage((String)msg.obj);
          i = 1;
        }
        else
        {
          i = 0;
        }
        break;
      }
      if (i != 0)
        this.controller.resultDialog.show();
      return;
    case 2:
      // Shows an OK-only dialog with no title or message, first dismissing the progress dialog
      // when it exists.
      this.controller.resultDialog = SettingManager.getInstance(this.controller.context).createAlertDialog(this.controller.context);
      this.controller.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.controller.context.getString(R.string.ok), this.controller.buttonListener);
      if (this.controller.progressDialog != null)
        this.controller.progressDialog.dismiss();
      this.controller.resultDialog.show();
      return;
    case 3:
      // ensureDialog builds the progress dialog only when none exists, so repeated 3s keep the
      // same dialog.
      this.controller.ensureDialog();
      return;
    case 4:
      // Closes whatever is open; either dialog may be null here.
      if (this.controller.progressDialog != null)
        this.controller.progressDialog.dismiss();
      if (this.controller.resultDialog == null)
        return;
      this.controller.resultDialog.dismiss();
      return;
    case 5:
      // Warning dialog: the positive button resends 3 and 0 to show progress again, and the
      // negative one cancels the controller's request.
      this.controller.resultDialog = SettingManager.getInstance(this.controller.context).createAlertDialog(this.controller.context);
      this.controller.resultDialog.setTitle(this.controller.context.getResources().getString(R.string.title_upgrade_dict));
      this.controller.resultDialog.setMessage(this.controller.context.getResources().getString(R.string.msg_warning_tips));
      this.controller.resultDialog.setButton(DialogInterface.BUTTON_POSITIVE, this.controller.context.getString(2131230804), new ControllerDismissClickListener(this));
      this.controller.resultDialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.controller.context.getString(2131230799), new ControllerRetryClickListener(this));
      this.controller.resultDialog.show();
      return;
    }
  }
}
