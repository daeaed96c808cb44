package unnamed;

import com.sohu.inputmethod.settings.LogFeedBackActivity;

/**
 * Submits the log feedback request for the given activity when run.
 */
public class LogFeedBackRunnable
  implements Runnable
{
  final LogFeedBackActivity activity;

  public LogFeedBackRunnable(LogFeedBackActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    DefaultRequestCallback callback = new DefaultRequestCallback();
    // Uploading is set before the null check, so it stays set even when there is no uploader and
    // nothing is submitted.
    LogFeedBackActivity.setUploading(this.activity, true);
    if (LogFeedBackActivity.getLogUploader(this.activity) == null)
      return;
    // the callback is only passed on when the config flag is set
    DefaultRequestCallback requestCallback = AppConfig.enabled ? callback : null;
    this.activity.sendLog(requestCallback);
  }
}
