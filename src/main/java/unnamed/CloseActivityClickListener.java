package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.LoginActivity;

/**
 * Closes the login activity without setting a result.
 */
public class CloseActivityClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  public CloseActivityClickListener(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}
