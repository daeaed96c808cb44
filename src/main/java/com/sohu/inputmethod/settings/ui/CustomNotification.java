package com.sohu.inputmethod.settings.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

/**
 * Posts the app's notifications (SIM change, upgrade and dictionary notices): a ticker, title,
 * text and sub text, small and large icon, opening the given intent when tapped.
 */
public class CustomNotification {
    private final Context context;
    private final NotificationManager manager;

    /** A null manager means the context's notification service. */
    public CustomNotification(Context context, NotificationManager manager) {
        this.context = context;
        this.manager = manager != null ? manager
                : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void showNotification(int id, String ticker, String title, String content, String sub,
                                 int smallIcon, int largeIcon, Intent intent) {
        showNotificationWithVibration(id, ticker, title, content, sub, smallIcon, largeIcon, null, intent);
    }

    public void showNotificationWithVibration(int id, String ticker, String title, String content, String sub,
                                              int smallIcon, int largeIcon, long[] vibrate, Intent intent) {
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setSubText(sub)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentIntent(pending)
                .setAutoCancel(true);
        if (vibrate != null) {
            builder.setVibrate(vibrate);
        }
        manager.notify(id, builder.build());
    }
}
