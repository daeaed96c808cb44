package unnamed;

import android.content.Intent;
import android.view.View;

import com.sohu.inputmethod.settings.LogFeedBackActivity;
import com.sohu.inputmethod.settings.WebviewActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

/**
 * A click on the upload notice opens the privacy page about the log.
 */
public class LogLinkClickListener implements View.OnClickListener {

    final LogFeedBackActivity activity;

    public LogLinkClickListener(LogFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url_extra", R.string.txt_privacy_url_log_feedback);
        activity.startActivity(intent);
    }
}
