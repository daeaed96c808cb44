package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.LogFeedBackActivity;

/**
 * Confirms the report: the upload started on opening (within the day's limit) goes on, the screen
 * closes.
 */
public class LogSendClickListener implements View.OnClickListener {

    final LogFeedBackActivity activity;

    public LogSendClickListener(LogFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
