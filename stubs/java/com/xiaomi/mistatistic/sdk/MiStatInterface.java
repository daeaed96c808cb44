// Stand-in for Xiaomi's statistics SDK: keeps the settings the app hands it and uploads nothing.
package com.xiaomi.mistatistic.sdk;

import android.content.Context;
import android.util.Log;

public class MiStatInterface {

    private static Context appContext;
    private static String appId;
    private static String channel;
    private static int uploadPolicy;
    private static long uploadInterval;
    private static boolean logEnabled;

    public static void initialize(Context context, String id, String key, String channelName) {
        appContext = context;
        appId = id;
        channel = channelName;
        if (logEnabled) {
            Log.d("MiStat", "initialized " + id + " on channel " + channelName);
        }
    }

    public static void setUploadPolicy(int policy, long interval) {
        uploadPolicy = policy;
        uploadInterval = interval;
    }

    public static void enableLog() {
        logEnabled = true;
    }
}
