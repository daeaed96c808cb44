/*
 * Removes the notification with id 3 when a dialog button using this listener is clicked. The
 * activity is used only to reach the notification system service.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.PublicDialogTokenActivity;

public class CancelNotificationOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity.
     */
    final PublicDialogTokenActivity activity;

    /**
     * Constructor.
     *
     * @param activity The activity.
     */
    public CancelNotificationOnClickListener(final PublicDialogTokenActivity activity) {
        this.activity = activity;
    }

    /**
     * OnClickListener.onClick implementation.
     */
    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        final NotificationManager notifyManager = ((NotificationManager) activity
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // Cancelling an id that is not currently posted does nothing, so repeated clicks change
        // nothing further. The button id passed in is ignored.
        notifyManager.cancel(3);
    }

}
