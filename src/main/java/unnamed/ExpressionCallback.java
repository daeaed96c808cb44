/*
 * Callback whose confirm and cancel outcomes depend on the activity's current mode, which it reads
 * and writes through static accessors. On confirm, mode 2 resets the mode, turns off the
 * force-notice setting, updates the hot-words state and refreshes the content. On cancel, mode 1
 * runs the exit step and finishes, mode 2 turns off the force-prompt setting and opens a second
 * dialog, and any other mode just finishes.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import com.sohu.inputmethod.expression.QQExpressionActivity;
import com.sohu.inputmethod.settings.SettingManager;

public class ExpressionCallback implements ActionCallback {
    final QQExpressionActivity activity;
    public ExpressionCallback(QQExpressionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // With a positive mode other than 2, accepting clears the mode only when MiStatSwitch is enabled;
        // otherwise nothing happens.
        if (QQExpressionActivity.getMode(activity) > 0 && QQExpressionActivity.getMode(activity) != 2) {
            if (MiStatSwitch.getInstance(activity.getApplicationContext()).isEnabled()) {
                QQExpressionActivity.setMode(activity, 0);
                QQExpressionActivity.refreshContent(activity);
            }
        }
        else if (QQExpressionActivity.getMode(activity) == 2) {
            QQExpressionActivity.setMode(activity, 0);
            SettingManager.getInstance(QQExpressionActivity.getActivityContext(activity)).setForceNoticeEnabled(false, true);
            HotwordsSwitchManager.getInstance(QQExpressionActivity.getActivityContext(activity)).updateState(true, null, true);
            QQExpressionActivity.refreshContent(activity);
        }
        else {
            // Reached only when the mode is 0 or negative, since every positive mode is handled
            // above.
            QQExpressionActivity.showDialog(activity);
        }
    }

    @Override
    public void onCancel() {
        if (QQExpressionActivity.getMode(activity) == 1) {
            QQExpressionActivity.onExit(activity);
            activity.finish();
        }
        else if (QQExpressionActivity.getMode(activity) == 2) {
            SettingManager.getInstance(QQExpressionActivity.getActivityContext(activity)).setForcePromptEnabled(false, true);
            // The second dialog opens after the prompt setting is switched off, with the
            // force-notice string as its text.
            MiStatSwitch.getInstance(activity.getApplicationContext()).showSecondDialog(activity.getString(R.string.notice_force_mistat), activity);
        }
        else
        {
            activity.finish();
        }
    }
}
