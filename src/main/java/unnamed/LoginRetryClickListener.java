/*
 * Retry button for the login warning dialog: it queues message 2 and then 0 on LoginActivity's
 * handler, so the dialog is initialized before it is shown.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.LoginActivity;

class LoginRetryClickListener
  implements DialogInterface.OnClickListener
{
  final LoginHandler handler;

  LoginRetryClickListener(LoginHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    LoginActivity.getLoginHandler(this.handler.activity).sendEmptyMessage(2);
    LoginActivity.getLoginHandler(this.handler.activity).sendEmptyMessage(0);
  }
}
