package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.sohu.inputmethod.settings.LogFeedBackActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * A click on the title shows the log that is sent.
 */
public class LogButtonClickListener implements View.OnClickListener {

    final LogFeedBackActivity activity;

    public LogButtonClickListener(LogFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.txt_content_log_feedback)
                .setMessage(activity.getIntent().getStringExtra("Logs"))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        LogFeedBackActivity.setDialog(activity, dialog);
        dialog.show();
    }
}
