/*
 * Click listener that closes the activity, first starting the launch class the activity names, if
 * it has one.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;

public class FinishAndLaunchListener implements View.OnClickListener {

  final HotwordsBaseFunctionBaseActivity activity;

    public FinishAndLaunchListener(HotwordsBaseFunctionBaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      // A null or empty class name skips the launch.
      if ((!TextUtils.isEmpty(HotwordsBaseFunctionBaseActivity.getLaunchClassName(activity)))) {
        Intent intent = new Intent();
        // setClassName with a Context takes the package from that context, so the class must
        // belong to this app's package.
        intent.setClassName(activity, HotwordsBaseFunctionBaseActivity.getLaunchClassName(activity));
        activity.startActivity(intent);
      }
      // The activity finishes in both cases.
      activity.finish();
    }
}
