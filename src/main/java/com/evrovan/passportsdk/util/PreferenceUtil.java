package com.evrovan.passportsdk.util;

import android.content.Context;

import com.evrovan.passportsdk.codec.EncryptTool;
import com.evrovan.passportsdk.prefs.SharedPrefsHelper;

/**
 * The login kept by the SDK (sgid, user info, third-party open id), encrypted in
 * "<package>.pp_login".
 */
public class PreferenceUtil {
    private static final String FILE = "pp_login";

    private static String get(Context context, String key) {
        return EncryptTool.decrypt(SharedPrefsHelper.getStringValue(context, FILE, key, null));
    }

    private static void set(Context context, String key, String value) {
        SharedPrefsHelper.putStringPrivate(context, FILE, key, EncryptTool.encrypt(value));
    }

    private static void remove(Context context, String key) {
        context.getSharedPreferences(context.getPackageName() + "." + FILE, Context.MODE_PRIVATE)
                .edit().remove(key).commit();
    }

    public static String getSgid(Context context) {
        return get(context, "sgid");
    }

    public static void setSgid(Context context, String sgid) {
        set(context, "sgid", sgid);
    }

    public static void removeSgid(Context context) {
        remove(context, "sgid");
    }

    public static String getUserinfo(Context context) {
        return get(context, "userinfo");
    }

    public static void setUserinfo(Context context, String userinfo) {
        set(context, "userinfo", userinfo);
    }

    public static void removeUserinfo(Context context) {
        remove(context, "userinfo");
    }

    public static String getThirdPartOpenId(Context context) {
        return get(context, "openid");
    }

    public static void setThirdPartOpenId(Context context, String openId) {
        set(context, "openid", openId);
    }

    public static void removeThirdPartOpenId(Context context) {
        remove(context, "openid");
    }
}
