package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.settings.LogFeedBackActivity;

/**
 * Message 0 (the day's count allowed one more) uploads the log; message 1 (two seconds after the
 * screen stopped) closes the screen.
 */
public class LogFeedBackHandler extends Handler {

    final LogFeedBackActivity activity;

    public LogFeedBackHandler(LogFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogFeedBackActivity.uploadIfIdle(activity);
                break;
            case 1:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
