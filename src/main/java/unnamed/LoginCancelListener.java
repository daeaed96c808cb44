/*
 * Cancel listener for a login dialog: when the dialog is cancelled it cancels LoginActivity's
 * login task, and does nothing if no task exists.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.LoginActivity;

public class LoginCancelListener
  implements DialogInterface.OnCancelListener
{
  final LoginActivity activity;

  public LoginCancelListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onCancel(DialogInterface dialog)
  {
    if (LoginActivity.getLoginTask(this.activity) == null)
      return;
    LoginActivity.getLoginTask(this.activity).cancel();
  }
}
