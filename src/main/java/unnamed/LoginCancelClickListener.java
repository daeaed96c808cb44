package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.LoginActivity;

/**
 * Cancel button: removes the login activity's pending request from the background service.
 */
class LoginCancelClickListener
  implements DialogInterface.OnClickListener
{
  final LoginHandler handler;

  LoginCancelClickListener(LoginHandler paramLoginHandler)
  {
    this.handler = paramLoginHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    BackgroundService.getInstance(this.handler.activity).cancelRequest(LoginActivity.getLoginRequest(this.handler.activity));
  }
}
