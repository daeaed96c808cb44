/*
 * Handles the negative button of the start dialog. It runs the button's configured intent as an
 * activity, service or broadcast, chosen by action type. It then marks a button as clicked, adds
 * the negative flag to the report string and finishes the current activity.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.status.StartSogouIMEActivity;

public class NegativeClickListener implements View.OnClickListener {

    final StartSogouIMEActivity activity;
    final DialogData dialogData;

    public NegativeClickListener(StartSogouIMEActivity activity, DialogData data) {
        this.activity = activity;
        dialogData = data;
    }

    @Override
    public void onClick(View v) {
        // Without a button, action or intent nothing is launched, but the click is still recorded
        // and the activity finished.
        if (dialogData.negativeButton != null && dialogData.negativeButton.action != null
                && dialogData.negativeButton.action.intent != null) {
            // Types other than the three listed launch nothing.
            if (dialogData.negativeButton.action.type.equals("sogou.action.activity")) {
                activity.startActivity(
                        dialogData.negativeButton.action.intent);
            } else if (dialogData.negativeButton.action.type.equals("sogou.action.service")) {
                activity.startService(
                        dialogData.negativeButton.action.intent);
            } else if (dialogData.negativeButton.action.type.equals("sogou.action.broadcast")) {
                activity.sendBroadcast(
                        dialogData.negativeButton.action.intent);
            }
        }

        StartSogouIMEActivity.setButtonClicked(activity, true);
        //记录对话框上报状态
        StartSogouIMEActivity.getReportBuilder(activity).append("&negative=1");
        if (StartSogouIMEActivity.getCurrentActivity(activity) != null) {
            StartSogouIMEActivity.getCurrentActivity(activity).finish();
        }
    }
    
}
