/*
 * Dialog button listener that cancels RegisterActivity's request task through the
 * BackgroundService instance for that activity; it is the negative button of the register warning
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.RegisterActivity;

class RegisterCancelClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterCancelClickListener(RegisterHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    BackgroundService.getInstance(this.handler.activity).cancelRequest(RegisterActivity.getRequestTask(this.handler.activity));
  }
}
