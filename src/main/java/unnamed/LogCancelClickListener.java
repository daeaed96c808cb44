package unnamed;

import android.view.View;

import com.sohu.inputmethod.settings.LogFeedBackActivity;

/**
 * Closes the report screen.
 */
public class LogCancelClickListener implements View.OnClickListener {

    final LogFeedBackActivity activity;

    public LogCancelClickListener(LogFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
