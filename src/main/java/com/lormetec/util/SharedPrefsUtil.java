package com.lormetec.util;

import android.content.Context;

/** Boolean preferences of the maker, in the same file as SPUtils. */
public class SharedPrefsUtil {
    private static SharedPrefsUtil instance;
    private final Context context;

    private SharedPrefsUtil(Context context) {
        this.context = context;
    }

    public static synchronized SharedPrefsUtil getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsUtil(context.getApplicationContext());
        }
        return instance;
    }

    public void setSharedPrefsBoolean(String key, boolean value) {
        SPUtils.put(context, key, value);
    }
}
