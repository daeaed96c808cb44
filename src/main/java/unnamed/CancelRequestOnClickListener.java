/*
 * Stops a background request when a dialog button is clicked. It looks the request up by id in the
 * BackgroundService instance and, if the request's task holds a RunningTaskCallback, cancels both
 * the work and its notification through that callback. When no queued task or callback is found,
 * it cancels the notification id given at construction instead, so the notification is cleared
 * either way.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class CancelRequestOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The request id.
     */
    final int requestId;

    /**
     * The notification id.
     */
    final int notificationId;

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity       The activity.
     * @param requestId      The request id.
     * @param notificationId The notification id.
     */
    public CancelRequestOnClickListener(final PublicDialogTokenActivity activity,
                                        final int requestId,
                                        final int notificationId) {
        this.activity = activity;
        this.requestId = requestId;
        this.notificationId = notificationId;
    }

    /**
     * OnClickListener.onClick implementation.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        // findRequest returns -1 when no request with this id is queued, which skips the task
        // lookup and leads to the fallback branch.
        final int pos = BackgroundService.getInstance(activity.getApplicationContext())
                .findRequest(requestId);
        RunningTaskCallback callback = null;
        if (pos != -1) {
            final BackgroundTask task = BackgroundService.getInstance(activity.getApplicationContext())
                    .getRequest(requestId);
            if (task != null) {
                // A task without a callback leaves callback null, which also sends control to the
                // direct notification cancel below.
                callback = (RunningTaskCallback) task.getCallback();
            }
        }
        if (callback != null) {
            callback.cancel();
            callback.cancelNotification();
        } else {
            final NotificationManager notifyManager = ((NotificationManager) activity
                    .getSystemService(Context.NOTIFICATION_SERVICE));
            notifyManager.cancel(notificationId);
        }
    }

}
