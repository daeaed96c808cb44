package unnamed;

import android.content.DialogInterface;

/**
 * Update button on the controller's result dialog; it starts a new sync retry task.
 */
class ControllerUpdateClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerUpdateClickListener(ControllerHandler paramControllerHandler)
  {
    this.handler = paramControllerHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    new SyncRetryTask(this.handler.controller.context).start();
  }
}
