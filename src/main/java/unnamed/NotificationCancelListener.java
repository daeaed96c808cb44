/*
 * Cancel button handler of a confirmation dialog. It counts the cancel in upgradeNotifyCancelTimes
 * and removes the notification with the id given at construction. It then marks AppState active
 * again when an AppState instance exists.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.settings.internet.StatisticsData;

// cancel listener of confirm dialog
public class NotificationCancelListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;
    final int notificationId;

    public NotificationCancelListener(AutoUpgradeReceiver receiver, int notificationId) {
        this.receiver = receiver;
        this.notificationId = notificationId;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        StatisticsData.getInstance(AutoUpgradeReceiver.getContext(receiver)).upgradeNotifyCancelTimes++;
        NotificationManager notificationManager = (NotificationManager)AutoUpgradeReceiver.getContext(receiver).getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
        // When AppState.instance is null, only the statistic and the notification cancel take
        // effect.
        if (AppState.instance != null)
        {
            AppState.instance.setActive(true);
        }
    }
};
