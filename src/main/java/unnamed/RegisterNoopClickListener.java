package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.RegisterActivity;

/**
 * Button listener with an empty body; the click closes the register dialog.
 */
public class RegisterNoopClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  public RegisterNoopClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
