package com.evrovan.passportsdk.util;

import android.content.Context;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class CommonUtil {
    /** Lower-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String String2MD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MD5 of "k1=v1&k2=v2&...&appKey" in the map's iteration order.
     */
    public static String getParamsMD5(HashMap<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return String2MD5(sb.append(appKey).toString());
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("\\d+");
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
