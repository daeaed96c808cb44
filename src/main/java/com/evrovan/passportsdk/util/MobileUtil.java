package com.evrovan.passportsdk.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evrovan.passportsdk.prefs.SharedPrefsHelper;

import java.util.UUID;

public class MobileUtil {
    /** A random id made on first use and kept in the app's prefs. */
    public static synchronized String getInstanceId(Context context) {
        String id = SharedPrefsHelper.getStringValue(context, "pp_device", "instance_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            SharedPrefsHelper.putStringPrivate(context, "pp_device", "instance_id", id);
        }
        return id;
    }

    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getSDKRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "*" + dm.heightPixels;
    }
}
