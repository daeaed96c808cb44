/*
 * Handles the positive button of the start dialog. It sends the button's configured intent to an
 * activity, service or broadcast, depending on the action type. It then marks a button as clicked,
 * adds the positive flag to the report string and finishes the current activity.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.status.StartSogouIMEActivity;

public class PositiveClickListener implements View.OnClickListener {

    final StartSogouIMEActivity activity;
    final DialogData dialogData;

    public PositiveClickListener(StartSogouIMEActivity activity, DialogData data) {
        this.activity = activity;
        dialogData = data;
    }

    @Override
    public void onClick(View v) {
        // A missing button, action or intent skips the launch only; the click is still recorded
        // and the activity still finished.
        if (dialogData.positiveButton != null && dialogData.positiveButton.action != null
                && dialogData.positiveButton.action.intent != null) {
            // An action type outside these three launches nothing.
            if (dialogData.positiveButton.action.type.equals("sogou.action.activity")) {
                activity.startActivity(
                        dialogData.positiveButton.action.intent);
            } else if (dialogData.positiveButton.action.type.equals("sogou.action.service")) {
                activity.startService(
                        dialogData.positiveButton.action.intent);
            } else if (dialogData.positiveButton.action.type.equals("sogou.action.broadcast")) {
                activity.sendBroadcast(
                        dialogData.positiveButton.action.intent);
            }
        }
        StartSogouIMEActivity.setButtonClicked(activity, true);
        //记录对话框上报状态
        StartSogouIMEActivity.getReportBuilder(activity).append("&positive=1");
        if (StartSogouIMEActivity.getCurrentActivity(activity) != null) {
            StartSogouIMEActivity.getCurrentActivity(activity).finish();
        }
    }
}
