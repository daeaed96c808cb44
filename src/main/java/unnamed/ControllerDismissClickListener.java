/*
 * Dialog button listener that asks the controller's handler for message 3 and then message 0, so
 * the progress dialog exists before message 0 dismisses the result dialog and shows it.
 */
package unnamed;

import android.content.DialogInterface;

class ControllerDismissClickListener
  implements DialogInterface.OnClickListener
{
  final ControllerHandler handler;

  ControllerDismissClickListener(ControllerHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    this.handler.controller.handler.sendEmptyMessage(3);
    this.handler.controller.handler.sendEmptyMessage(0);
  }
}
