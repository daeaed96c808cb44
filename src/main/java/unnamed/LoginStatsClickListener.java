/*
 * Login button click: adds one to loginClickCount in the app's StatisticsData, then asks
 * LoginActivity to submit the login.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class LoginStatsClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  public LoginStatsClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    StatisticsData.getInstance(this.activity.getApplicationContext()).loginClickCount += 1;
    LoginActivity.submitLogin(this.activity);
  }
}
