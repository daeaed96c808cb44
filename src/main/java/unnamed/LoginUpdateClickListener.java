package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the login result dialog; it starts a new sync retry task.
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
    new SyncRetryTask(this.handler.activity).start();
  }
}
