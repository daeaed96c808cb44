/*
 * OK button listener for the register network-failure dialog whose click does nothing beyond the
 * click itself.
 */
package unnamed;

import android.content.DialogInterface;

class RegisterDismissClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterHandler handler;

  RegisterDismissClickListener(RegisterHandler handler)
  {
    this.handler = handler;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
