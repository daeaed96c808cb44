/*
 * Restarts a download through BackgroundService when a dialog button is clicked. It first cancels
 * any queued request with id 13 through its RunningTaskCallback, and any queued request with id 5
 * through its DictDownloadTask. Each task and callback it finds is stored on the activity through
 * PublicDialogTokenActivity's static setters. It then shows a retry toast and builds a fresh
 * DictDownloadTask carrying the non-blank headline, body and footer. It wraps that task in a new
 * keep-alive request and posts it, and finally cancels notification 3. The activity's task fields
 * are therefore shared state that this listener overwrites several times in order.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;
import com.sohu.inputmethod.sogou.xiaomi.R;

public class ResubmitRequestOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * The headline string.
     */
    final String headline;

    /**
     * The body string.
     */
    final String body;

    /**
     * The footer string.
     */
    final String footer;

    /**
     * Constructor.
     *
     * @param activity The activity.
     * @param headline The headline string.
     * @param body     The body string.
     * @param footer   The footer string.
     */
    public ResubmitRequestOnClickListener(final PublicDialogTokenActivity activity,
                                          final String headline,
                                          final String body,
                                          final String footer) {
        this.activity = activity;
        this.headline = headline;
        this.body = body;
        this.footer = footer;
    }

    /**
     * OnClickListener.onClick implementation.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // Request 13 is looked up first. A result of -1 means none is queued, and both cancel
        // calls are skipped.
        final int pos = BackgroundService.getInstance(activity.getApplicationContext()).findRequest(13);
        if (pos != -1) {
            PublicDialogTokenActivity.setTask(activity, BackgroundService
                    .getInstance(activity.getApplicationContext()).getRequest(13));
            // The stored task is null-checked before its callback is read. A task with no callback
            // leaves the stored callback null, and nothing is cancelled for it.
            if (PublicDialogTokenActivity.getTask(activity) != null) {
                PublicDialogTokenActivity.setRunningTaskCallback(activity,
                        (RunningTaskCallback) PublicDialogTokenActivity.getTask(activity).getCallback());
                if (PublicDialogTokenActivity.getRunningTaskCallback(activity) != null) {
                    PublicDialogTokenActivity.getRunningTaskCallback(activity).cancel();
                    PublicDialogTokenActivity.getRunningTaskCallback(activity).cancelNotification();
                }
            }
        }
        // The same lookup and cancel is repeated for request 5, the number also passed to
        // BackgroundTaskFactory.create below. Any earlier request under that id is therefore
        // stopped before the new one is posted.
        final int dictPos = BackgroundService.getInstance(activity.getApplicationContext())
                .findRequest(5);
        if (dictPos != -1) {
            PublicDialogTokenActivity.setTask(activity, BackgroundService
                    .getInstance(activity.getApplicationContext()).getRequest(5));
            if (PublicDialogTokenActivity.getTask(activity) != null) {
                PublicDialogTokenActivity.setDictDownloadTask(activity,
                        (DictDownloadTask) PublicDialogTokenActivity.getTask(activity).getCallback());
                if (PublicDialogTokenActivity.getDictDownloadTask(activity) != null) {
                    PublicDialogTokenActivity.getDictDownloadTask(activity).cancel();
                    PublicDialogTokenActivity.getDictDownloadTask(activity).cancelNotification();
                }
            }
        }
        Toast.makeText(activity, activity.getString(R.string.dict_retry_hint), Toast.LENGTH_SHORT).show();
        // The new DictDownloadTask replaces whatever the cancel steps stored. Each
        // getDictDownloadTask call below returns this new instance.
        PublicDialogTokenActivity.setDictDownloadTask(activity,
                new DictDownloadTask(activity.getApplicationContext()));
        // A null or whitespace-only value such as "  " trims to "" and leaves that setter
        // uncalled. The same rule applies to body and footer.
        if (headline != null && !headline.trim().equals("")) {
            PublicDialogTokenActivity.getDictDownloadTask(activity).setHeadline(headline);
        }
        if (body != null && !body.trim().equals("")) {
            PublicDialogTokenActivity.getDictDownloadTask(activity).setBody(body);
        }
        if (footer != null && !footer.trim().equals("")) {
            PublicDialogTokenActivity.getDictDownloadTask(activity).setFooter(footer);
        }
        PublicDialogTokenActivity.setTask(activity, BackgroundTaskFactory.create(5,
                null, null, null, PublicDialogTokenActivity.getDictDownloadTask(activity), null, false));
        // Keep-alive is set on the task before posting, so the flag is already in place when
        // BackgroundService receives it.
        PublicDialogTokenActivity.getTask(activity).setKeepAlive(true);
        BackgroundService.getInstance(activity.getApplicationContext())
                .postRequest(PublicDialogTokenActivity.getTask(activity));
        final NotificationManager notifyManager = ((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification 3 is cleared last, after the new request has been posted.
        notifyManager.cancel(3);
    }

}
