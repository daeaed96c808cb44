/*
 * Drives the login screen's dialogs on the handler's thread, reading and replacing LoginActivity's
 * login and error dialogs through its static accessors. Message 0 swaps the error dialog for the
 * login dialog, 1 reports a login result chosen by arg1, 2 runs initDialog, 3 closes both dialogs,
 * and 4 shows a warning with retry and cancel buttons. A successful result stores the account
 * details in SettingManager and finishes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class LoginHandler extends Handler
{
  final LoginActivity activity;

  public LoginHandler(LoginActivity activity)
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
      if (LoginActivity.getErrorDialog(this.activity) != null)
        LoginActivity.getErrorDialog(this.activity).dismiss();
      // The login dialog is used without a null check; LoginRetryClickListener sends 2 before 0 so
      // it is initialized first.
      LoginActivity.getLoginDialog(this.activity).show();
      return;
    case 1:
      // A result is handled only while the login dialog is showing, so a result that arrives after
      // message 3 closed the dialog is dropped.
      if ((LoginActivity.getLoginDialog(this.activity) != null) && (LoginActivity.getLoginDialog(this.activity).isShowing()))
      {
        LoginActivity.getLoginDialog(this.activity).dismiss();
        // A new error dialog replaces the old reference each time; for arg1 values not listed
        // below it is built and titled but never shown.
        LoginActivity.setErrorDialog(this.activity, SettingManager.getInstance(this.activity.getApplicationContext()).createAlertDialog(this.activity));
        LoginActivity.getErrorDialog(this.activity).setTitle(this.activity.getString(R.string.title_login));
        switch (msg.arg1)
        {
        default:
          return;
        case 0:
          LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.ok), LoginActivity.getDialogClickListener(this.activity));
          LoginActivity.getErrorDialog(this.activity).setMessage(this.activity.getString(R.string.msg_internet_fail));
          LoginActivity.getErrorDialog(this.activity).show();
          return;
        case 1:
          LoginActivity.getErrorDialog(this.activity).setMessage(this.activity.getString(R.string.msg_new_sw));
          // The positive button starts an update check, and the negative one uses the activity's
          // dialog click listener.
          LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(2131230802), new LoginUpdateClickListener(this));
          LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(2131230803), LoginActivity.getDialogClickListener(this.activity));
          LoginActivity.getErrorDialog(this.activity).show();
          return;
        case LoginTask.LOGIN_OK:
          SettingManager settingManager = SettingManager.getInstance(this.activity);
          // Stores the logged-on state, the account through setDownloadUrl and the password
          // through setEncryptedToken; the key URL is saved only when the task returned one.
          settingManager.setLoggedOn(true, false);
          settingManager.setDownloadUrl(LoginActivity.getAccount(this.activity), false);
          settingManager.setEncryptedToken(LoginActivity.getPassword(this.activity), false);
          String str = LoginActivity.getLoginTask(this.activity).getKeyUrl();
          if (str != null)
            settingManager.setTextXSecond(str, false);
          SettingManager.getInstance(this.activity.getApplicationContext()).saveSimSerial();
          // The task's message is logged and shown as a short toast before the activity closes
          // with RESULT_OK.
          LoginActivity.logMessage(this.activity, "success:" + LoginActivity.getLoginTask(this.activity).getMessage());
          Toast.makeText(this.activity, LoginActivity.getLoginTask(this.activity).getMessage(), Toast.LENGTH_SHORT).show();
          this.activity.setResult(Activity.RESULT_OK);
          this.activity.finish();
          return;
        case 11:
          // arg1 11 gets an OK-only dialog with the login error text.
          LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(R.string.ok), LoginActivity.getDialogClickListener(this.activity));
          LoginActivity.getErrorDialog(this.activity).setMessage(this.activity.getString(R.string.msg_login_error));
          LoginActivity.getErrorDialog(this.activity).show();
          return;
        }
      }
      return;
    // Builds the progress dialog (once); the retry button sends this, then step 0 to show it.
    case 2:
      LoginActivity.initDialog(this.activity);
      return;
    case 3:
      // Closes both dialogs; either one may be null.
      if (LoginActivity.getLoginDialog(this.activity) != null)
        LoginActivity.getLoginDialog(this.activity).dismiss();
      if (LoginActivity.getErrorDialog(this.activity) != null)
        LoginActivity.getErrorDialog(this.activity).dismiss();
      return;
    case 4:
      // Unlike message 1, this replaces the error dialog without touching the login dialog; the
      // positive button resends 2 and 0, and the negative one cancels the login request.
      LoginActivity.setErrorDialog(this.activity, SettingManager.getInstance(this.activity).createAlertDialog(this.activity));
      LoginActivity.getErrorDialog(this.activity).setTitle(this.activity.getResources().getString(R.string.title_upgrade_dict));
      LoginActivity.getErrorDialog(this.activity).setMessage(this.activity.getResources().getString(R.string.msg_warning_tips));
      LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_POSITIVE, this.activity.getString(2131230804), new LoginRetryClickListener(this));
      LoginActivity.getErrorDialog(this.activity).setButton(DialogInterface.BUTTON_NEGATIVE, this.activity.getString(2131230799), new LoginCancelClickListener(this));
      LoginActivity.getErrorDialog(this.activity).show();
      return;
    }
  }
}
