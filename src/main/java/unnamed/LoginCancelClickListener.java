/*
 * Dialog button listener that cancels LoginActivity's login request through the BackgroundService
 * instance for that activity; it is the negative button of the login warning dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.LoginActivity;

class LoginCancelClickListener
  implements DialogInterface.OnClickListener
{
  final LoginHandler handler;

  LoginCancelClickListener(LoginHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    BackgroundService.getInstance(this.handler.activity).cancelRequest(LoginActivity.getLoginRequest(this.handler.activity));
  }
}
