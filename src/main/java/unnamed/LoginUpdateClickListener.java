package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the login result dialog; it starts a new app update check task.
 */
class LoginUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final LoginHandler handler;

  LoginUpdateClickListener(LoginHandler paramLoginHandler)
  {
    this.handler = paramLoginHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new AppUpdateCheckTask(this.handler.activity).start();
  }
}
