package unnamed;

import android.content.DialogInterface;

/**
 * Sends step 3 and then step 0, so the progress dialog exists before it is shown.
 */
class ControllerDismissClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerDismissClickListener(ControllerHandler paramControllerHandler)
  {
    this.handler = paramControllerHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.handler.controller.handler.sendEmptyMessage(3);
    this.handler.controller.handler.sendEmptyMessage(0);
  }
}
