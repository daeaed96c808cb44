package com.evrovan.passportsdk.prefs;

import android.content.Context;

/**
 * Whether the SDK may use the network now: the day's traffic on this kind of connection is within
 * its limit.
 */
public class AppPrefs {
    private static AppPrefs instance;
    private final Context context;

    private AppPrefs(Context context) {
        this.context = context;
    }

    public static synchronized AppPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new AppPrefs(context);
        }
        return instance;
    }

    public boolean isNetworkAllowed(boolean isWifi) {
        return NetFlowReporter.getInstance(context).isWithinLimit(isWifi);
    }
}
