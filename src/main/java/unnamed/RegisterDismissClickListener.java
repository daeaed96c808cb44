package unnamed;

import android.content.DialogInterface;

/**
 * Button listener with an empty body; the click only closes the dialog.
 */
class RegisterDismissClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterDismissClickListener(RegisterHandler paramRegisterHandler)
  {
    this.handler = paramRegisterHandler;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
