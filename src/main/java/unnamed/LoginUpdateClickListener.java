package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the login result dialog; it starts a new app update check task.
 */
class LoginUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final LoginHandler handler;

  LoginUpdateClickListener(LoginHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new AppUpdateCheckTask(this.handler.activity).start();
  }
}
