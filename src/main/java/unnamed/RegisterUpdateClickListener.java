package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the register result dialog; it starts a new app update check task.
 */
class RegisterUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterUpdateClickListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new AppUpdateCheckTask(this.handler.activity).start();
  }
}
