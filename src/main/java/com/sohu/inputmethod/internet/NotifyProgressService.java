/*
 * Started service driven by intents: it reads an integer action extra. For actions 18 and 19 it
 * stores the notification width and height carried in the extras and reads a Notification
 * parcelable from them. The NotificationManager is fetched once in onCreate, and binding is not
 * offered.
 */
package com.sohu.inputmethod.internet;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.sohu.inputmethod.settings.internet.ThemeDimCodeController;

public class NotifyProgressService extends Service {

    private NotificationManager notificationManager;
    private int notifyHeight;
    private int notifyWidth;
    
	/**
	 * Returning null means clients cannot bind; the service is only reached through startService
	 * intents.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
    /**
     * 初始化Notification资源
     */
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
    	// The system can restart the service with a null intent, so there is no action to read and
    	// the default start mode is returned.
    	if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

    	// A missing action extra yields -1 and falls to the default branch, so only 18 and 19
    	// change state.
    	final int action = intent.getIntExtra("action", -1);
        switch (action) {
        case 18:
	        final Bundle threemeBundle = intent.getExtras();
	        // Each start command overwrites the stored size, defaulting to 0 when a key is absent;
	        // the later of two commands wins.
	        notifyWidth = threemeBundle.getInt(ThemeDimCodeController.KEY_NOTIFY_WIDTH, 0);
	        notifyHeight = threemeBundle.getInt(ThemeDimCodeController.KEY_NOTIFY_HEIGHT, 0);
	        
	        // The notification travels as a parcelable under this fixed key; a missing key gives
	        // null.
	        Notification threemeNotification = threemeBundle.getParcelable("THEMEDIMCODENOTIFICATION");
	        if (threemeNotification != null
	                && threemeNotification.contentView == null) {
	        }
	        break;
        case 19:
        	final Bundle threemeBundle1 = intent.getExtras();
            notifyWidth = threemeBundle1.getInt(ThemeDimCodeController.KEY_NOTIFY_WIDTH, 0);
            notifyHeight = threemeBundle1.getInt(ThemeDimCodeController.KEY_NOTIFY_HEIGHT, 0);
            
            Notification threemeNotification1 = threemeBundle1.getParcelable("THEMEDIMCODENOTIFICATION");
            if (threemeNotification1 != null
                    && threemeNotification1.contentView == null) {
            	
            }
            break;
			default:
				break;
		}   
        return super.onStartCommand(intent, flags, startId);
    }
}
