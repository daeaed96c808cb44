package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the controller's result dialog; it starts a new app update check task.
 */
class ControllerUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerUpdateClickListener(ControllerHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    new AppUpdateCheckTask(this.handler.controller.context).start();
  }
}
