/*
 * Static wrappers over Android SharedPreferences that tolerate missing input. Some take a
 * preferences object or editor the caller already holds. Others open a file by name, prefixing it
 * with the app package name and a dot, so "pp_netflow" in package x.y opens "x.y.pp_netflow".
 * Every write helper finishes with commit(). Each one does nothing when handed a null context or
 * editor, and all except putAll also do nothing for an empty file name or key.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;

public class SharedPrefsHelper {
    /**
     * Returns "" rather than defaultValue when the preferences object or the key is missing. Only
     * a present store with a present key falls through to defaultValue for an absent entry.
     */
    public static String getString(SharedPreferences sps, String key,
                                    String defaultValue) {
        if (sps != null && !TextUtils.isEmpty(key)) {
            return sps.getString(key, defaultValue);
        }
        return "";
    }

    /**
     * Opens the file with MODE_MULTI_PROCESS, while the helpers with Private in their name use
     * MODE_PRIVATE. Given the same name, both reach the same file.
     */
    public static void putStringMultiProcess(Context context, String sharePreName,
                                             String key, String value) {
        if (context != null && !TextUtils.isEmpty(sharePreName)) {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(
                                context.getPackageName() + "." + sharePreName,
                                Context.MODE_MULTI_PROCESS);
                sharedPreferences.edit().putString(key, value).commit();
            }
        }
    }

    /**
     * Opens the file with MODE_PRIVATE, the same mode getBooleanPrivate reads with.
     */
    public static void putBooleanPrivate(Context context, String sharePreName,
                                              String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(sharePreName)) {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(
                                context.getPackageName() + "." + sharePreName,
                                Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean(key, value).commit();
            }
        }
    }

    /**
     * Removes every entry in the editor's file and commits.
     */
    public static void clear(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.clear().commit();
        }
    }

    public static void putString(SharedPreferences.Editor editor, String key, String value) {
        if (editor != null && !TextUtils.isEmpty(key)) {
            editor.putString(key, value).commit();
        }
    }

    public static void putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        if (editor != null && !TextUtils.isEmpty(key)) {
            editor.putBoolean(key, value).commit();
        }
    }

    /**
     * Stores only String, Long, Integer, Boolean and Float values, and skips any other type, null
     * included. All puts are batched and committed once, after the loop.
     */
    public static void putAll(SharedPreferences.Editor editor, Map<String, Object> maps) {
        if (editor != null && maps != null && maps.size() > 0) {
            Object p;

            Iterator<String> keys = maps.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                p = maps.get(key);

                if (p instanceof String) {
                    editor.putString(key, (String) p);
                } else if (p instanceof Long) {
                    editor.putLong(key, (Long) p);
                } else if (p instanceof Integer) {
                    editor.putInt(key, (Integer) p);
                } else if (p instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) p);
                } else if (p instanceof Float) {
                    editor.putFloat(key, (Float) p);
                }
            }
            editor.commit();
        }
    }

    /**
     * Unlike getString, a missing store or key returns defaultValue.
     */
    public static boolean getBoolean(SharedPreferences sps, String key,
                                      boolean defaultValue) {
        if (sps != null && !TextUtils.isEmpty(key)) {
            return sps.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }


    /**
     * commit() writes to disk before returning. A null value removes the key.
     */
    public static void putStringPrivate(Context context, String sharePreName,
                                        String key, String value) {
        if (context != null && !TextUtils.isEmpty(sharePreName)) {
            if (!TextUtils.isEmpty(key)) {
                SharedPreferences sharedPreferences = context
                        .getSharedPreferences(
                                context.getPackageName() + "." + sharePreName,
                                Context.MODE_PRIVATE);
                sharedPreferences.edit().putString(key, value).commit();
            }
        }
    }


    /**
     * Returns defaultValue for a missing context, file name or key, as well as for an absent
     * entry.
     */
    public static boolean getBooleanPrivate(Context context, String sharePreName,
                                      String key, boolean defaultValue) {
        if (context != null && !TextUtils.isEmpty(sharePreName) && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "." + sharePreName, Context.MODE_PRIVATE);
            return sharedPreferences.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * An absent entry and a stored empty string both return defaultValue, so an empty value can
     * never be read back. For example, a stored "" under "limit_wifi" reads as whatever default
     * the caller passes.
     */
    public static String getStringValue(Context context, String sharePreName,
                                        String key, String defaultValue) {
        String data;
        if (context != null && !TextUtils.isEmpty(sharePreName) && !TextUtils.isEmpty(key)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName() + "." + sharePreName, Context.MODE_PRIVATE);

            data = sharedPreferences.getString(key, null);
            if (!TextUtils.isEmpty(data)) {
                return data;
            }
        }
        return defaultValue;
    }
}
