package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the register result dialog; it starts a new app update check task.
 */
class RegisterUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterUpdateClickListener(RegisterHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new AppUpdateCheckTask(this.handler.activity).start();
  }
}
