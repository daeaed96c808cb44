/*
 * Dialog button listener for LoginActivity whose click does nothing; the activity reference it
 * keeps is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.LoginActivity;

public class LoginNoopClickListener
  implements DialogInterface.OnClickListener
{
  final LoginActivity activity;

  public LoginNoopClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
