/*
 * View click listener that closes the login screen by calling finish on the LoginActivity it was
 * built with.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.LoginActivity;

public class CloseActivityClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  public CloseActivityClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    this.activity.finish();
  }
}
