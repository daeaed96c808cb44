/*
 * Drives the register screen's dialogs on the handler's thread, swapping RegisterActivity's
 * progress and alert dialogs through its static accessors. Message 0 shows progress, 1 reports a
 * result picked by arg1, 2 retries registration, 6 closes both dialogs, and 7 shows a warning with
 * retry and cancel buttons. A success result (arg1 8) stores the new account in SettingManager and
 * then shows a success dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.RegisterActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class RegisterHandler extends Handler
{
  final RegisterActivity activity;

  public RegisterHandler(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      return;
    case 0:
      if (RegisterActivity.getAlertDialog(this.activity) != null)
        RegisterActivity.getAlertDialog(this.activity).dismiss();
      // RegisterRetryClickListener sends 2 before 0, so retryRegister has run before this show.
      RegisterActivity.getProgressDialog(this.activity).show();
      return;
    case 1:
      // The progress dialog is dismissed without a null check, so message 1 relies on it being
      // set.
      RegisterActivity.getProgressDialog(this.activity).dismiss();
      RegisterActivity.setAlertDialog(this.activity, SettingManager.getInstance(this.activity.getApplicationContext()).createAlertDialog(this.activity));
      RegisterActivity.getAlertDialog(this.activity).setTitle(R.string.title_register);
      // Other arg1 values return with the new dialog built and titled but never shown.
      switch (msg.arg1)
      {
      default:
        return;
      case 0:
        RegisterActivity.getAlertDialog(this.activity).setMessage(this.activity.getString(R.string.msg_internet_fail));
        // The OK button's listener does nothing on click.
        RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.ok), new RegisterDismissClickListener(this));
        RegisterActivity.getAlertDialog(this.activity).show();
        return;
      case 1:
        RegisterActivity.getAlertDialog(this.activity).setMessage(this.activity.getString(R.string.msg_new_sw));
        // The positive button starts an update check, and the negative one uses the listener from
        // getNoopListener.
        RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(2131230803), RegisterActivity.getNoopListener(this.activity));
        RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(2131230802), new RegisterUpdateClickListener(this));
        RegisterActivity.getAlertDialog(this.activity).show();
        return;
      case 8:
        // A boolean setting, the logged-on state, the account and the token are all saved before
        // the dialog appears, so they persist even if OK is never pressed.
        SettingManager.getInstance(this.activity.getApplicationContext()).setBooleanById(2131233243, true);
        SettingManager.getInstance(this.activity).setLoggedOn(true, false);
        // User name and domain are joined with no separator; for example, "abc" and "xyz" give
        // "abcxyz".
        SettingManager.getInstance(this.activity).setDownloadUrl(RegisterActivity.getUserName(this.activity) + RegisterActivity.getDomain(this.activity), false);
        SettingManager.getInstance(this.activity).setEncryptedToken(RegisterActivity.getSecureToken(this.activity), false);
        SettingManager.getInstance(this.activity.getApplicationContext()).saveSimSerial();
        RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.ok), new RegisterFinishClickListener(this));
        RegisterActivity.getAlertDialog(this.activity).setMessage(this.activity.getString(R.string.msg_reg_success));
        RegisterActivity.getAlertDialog(this.activity).show();
        return;
      case 9:
        // The failure text is the register task's own message.
        RegisterActivity.getAlertDialog(this.activity).setMessage(RegisterActivity.getRegisterTask(this.activity).getMessage());
        RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(R.string.ok), RegisterActivity.getNoopListener(this.activity));
        RegisterActivity.getAlertDialog(this.activity).show();
        return;
      }
    case 2:
      // RegisterRetryClickListener queues this message ahead of message 0.
      RegisterActivity.retryRegister(this.activity);
      return;
    case 6:
      // Closes both dialogs; either one may be null.
      if (RegisterActivity.getProgressDialog(this.activity) != null)
        RegisterActivity.getProgressDialog(this.activity).dismiss();
      if (RegisterActivity.getAlertDialog(this.activity) != null)
        RegisterActivity.getAlertDialog(this.activity).dismiss();
      return;
    case 7:
      // Replaces the alert dialog without touching the progress dialog; the positive button
      // resends 2 then 0, and the negative one cancels the request task.
      RegisterActivity.setAlertDialog(this.activity, SettingManager.getInstance(this.activity).createAlertDialog(this.activity));
      RegisterActivity.getAlertDialog(this.activity).setTitle(this.activity.getResources().getString(2131231644));
      RegisterActivity.getAlertDialog(this.activity).setMessage(this.activity.getResources().getString(R.string.msg_warning_tips));
      RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(2131230804), new RegisterRetryClickListener(this));
      RegisterActivity.getAlertDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(2131230799), new RegisterCancelClickListener(this));
      RegisterActivity.getAlertDialog(this.activity).show();
      return;
    }
  }
}
