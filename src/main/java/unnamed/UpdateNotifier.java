/*
 * Static helpers for a software update notification, plus a flag recording whether the update
 * notification is showing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

public class UpdateNotifier {
    /**
     * The hash of a fixed string, so it is the same int on every run.
     */
    public static final int softwareUpdateNotificationId = "softwareupdatenotificationid"
            .hashCode();

    public static boolean updateShowing = false;

    public static void init(Context context) {

    }
    
    public static void release(Context context) {
    }
    
    
    public static void showNotification(Context context, String newVersionName, String content,
                                        String url, String groupid) {
    }



    /**
     * Cancels the notification posted under id 8 through the system NotificationManager.
     */
    public static void cancelNotification(Context context) {
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mgr.cancel(8);
    }

}
