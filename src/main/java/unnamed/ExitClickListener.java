/*
 * Click handler for leaving the screen. It closes the dialog, stops any running task, wipes the
 * app data, shows a toast and finishes the activity, in that order.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.view.View;

import com.sohu.inputmethod.expression.QQExpressionActivity;

public class ExitClickListener implements View.OnClickListener {
    final QQExpressionActivity activity;
    final PopupDialog dialog;

    public ExitClickListener(QQExpressionActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Cancels the activity's background task only when a runner exists, before any data is
        // cleared.
        if(QQExpressionActivity.getTaskRunner(activity) != null) QQExpressionActivity.getTaskRunner(activity).cancelTask();
        // Clears app data through the activity's context. The toast that follows reports the
        // clear, and finish() runs last.
        AppInfo.clearAppData(QQExpressionActivity.getActivityContext(activity));
        QQExpressionActivity.showToast(activity, QQExpressionActivity.getActivityContext(activity).getString(R.string.message_clear_data));
        activity.finish();

    }
}
