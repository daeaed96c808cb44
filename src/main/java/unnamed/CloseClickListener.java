/*
 * Handles the close button of the start dialog: it marks a button as clicked, adds the close flag
 * to the report string and finishes the current activity when one is set.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.status.StartSogouIMEActivity;

public class CloseClickListener implements View.OnClickListener {


    final StartSogouIMEActivity activity;

    public CloseClickListener(StartSogouIMEActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 处理关闭操作
        StartSogouIMEActivity.setButtonClicked(activity, true);
        //记录对话框上报状态
        StartSogouIMEActivity.getReportBuilder(activity).append("&close=1");
        if (StartSogouIMEActivity.getCurrentActivity(activity) != null) {
            StartSogouIMEActivity.getCurrentActivity(activity).finish();
        }
    }
}
