/*
 * Dialog button listener for the request controller whose click does nothing; the controller holds
 * one as its default buttonListener.
 */
package unnamed;

import android.content.DialogInterface;

class ControllerNoopClickListener
  implements DialogInterface.OnClickListener
{
  final RequestDialogController controller;

  ControllerNoopClickListener(RequestDialogController controller)
  {
    this.controller = controller;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
