package com.evrovan.passportsdk.util;

import android.app.Application;
import android.content.Context;

/**
 * The application context of the running process, for code that is handed none.
 */
public class ContextUtil {
    public static Context getAppContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
