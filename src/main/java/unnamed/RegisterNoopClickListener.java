/*
 * Dialog button listener for RegisterActivity whose click does nothing; the activity reference it
 * keeps is never read.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.RegisterActivity;

public class RegisterNoopClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  public RegisterNoopClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which)
  {
  }
}
