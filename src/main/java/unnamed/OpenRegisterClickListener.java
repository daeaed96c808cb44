/*
 * Register button on the login screen: it adds one to registerClickCount in StatisticsData, then
 * opens RegisterActivity with startActivityForResult and request code 0, so the result comes back
 * to this LoginActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.settings.LoginActivity;
import com.sohu.inputmethod.settings.RegisterActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class OpenRegisterClickListener
  implements View.OnClickListener
{
  final LoginActivity activity;

  public OpenRegisterClickListener(LoginActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View v)
  {
    StatisticsData.getInstance(this.activity.getApplicationContext()).registerClickCount += 1;
    Intent intent = new Intent();
    intent.setClass(this.activity.getApplicationContext(), RegisterActivity.class);
    this.activity.startActivityForResult(intent, 0);
  }
}
