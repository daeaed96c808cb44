/*
 * Keeps a single share token in the file "pp_share", prefixed with the package name and opened
 * with MODE_MULTI_PROCESS. The token passes through EncryptTool.encrypt on write and
 * EncryptTool.decrypt on read. There is one instance per process, and every write reuses the
 * editor created in the constructor.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.passportsdk.codec.EncryptTool;

/**
 * 分享用户Token
 */
public class ShareTokenPreferences {

    private static ShareTokenPreferences instance;

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private ShareTokenPreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(this.context.getPackageName() + "." + "pp_share", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    public static synchronized ShareTokenPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new ShareTokenPreferences(context);
        }
        return instance;
    }

    /**
     * A token never written is read as "" and then passed to decrypt.
     */
    public synchronized String getToken() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, "wb_share_token", ""));
    }

    public synchronized void setToken(String shareToken) {
        SharedPrefsHelper.putString(editor, "wb_share_token", EncryptTool.encrypt(shareToken));
    }

    /**
     * Stores "" without encrypting it, so getToken afterwards decrypts the same empty input as
     * when no token was ever written.
     */
    public synchronized void clearToken() {
        SharedPrefsHelper.putString(editor, "wb_share_token", "");
    }
}
