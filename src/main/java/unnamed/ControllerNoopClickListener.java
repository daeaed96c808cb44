package unnamed;

import android.content.DialogInterface;

/**
 * Button listener with an empty body; the click closes the result dialog.
 */
class ControllerNoopClickListener
  implements DialogInterface.OnClickListener
{
  final RequestDialogController controller;

  ControllerNoopClickListener(RequestDialogController paramRequestDialogController)
  {
    this.controller = paramRequestDialogController;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
