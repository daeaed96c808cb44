/*
 * Caches the signed-in user's profile in the file "pp_userinfo", prefixed with the package name
 * and opened with MODE_MULTI_PROCESS. Text and numeric fields pass through EncryptTool.encrypt
 * before storage and EncryptTool.decrypt after reading. The SSO flag is stored as a plain boolean.
 * One instance per process holds the preferences object and a single reused editor, and every
 * method locks that instance.
 */
package com.evrovan.passportsdk.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evrovan.passportsdk.codec.EncryptTool;

import java.util.Iterator;
import java.util.Map;

/**
 * 用户信息
 */
public class UserInfoPreferences {

    /**
     * Public so other code can name the same file and keys. The constructor spells out
     * "pp_userinfo" instead of using FILE_NAME, while writeAvataUrl uses FILE_NAME, so the two
     * must be changed together.
     */
    public static final String FILE_NAME = "pp_userinfo";
    public static final String PARAM_ACCOUNTTYPE = "accouttype";
    public static final String PARAM_AVATAURL = "avataurl";
    public static final String PARAM_GENDER = "gender";
    public static final String PARAM_INFOTIME = "infotime";
    public static final String PARAM_SGID = "sgid";
    public static final String PARAM_SSO = "sso_enable";
    public static final String PARAM_UNIQNAME = "uniqname";
    public static final String PARAM_USERID = "userid";

    private static UserInfoPreferences instance;

    private Context context;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private UserInfoPreferences(Context context) {
        this.context = context;
        preferences = this.context.getSharedPreferences(this.context.getPackageName() + "." + "pp_userinfo", Context.MODE_MULTI_PROCESS);
        editor = preferences.edit();
    }

    public static synchronized UserInfoPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoPreferences(context);
        }
        return instance;
    }

    /**
     * Clears every field in the file, the SSO flag included, which then reads true again.
     */
    public synchronized void clearPrefs() {
        SharedPrefsHelper.clear(editor);
    }

    /**
     * Stored under the key "accouttype"; a missing entry gives "", which is then decrypted.
     */
    public synchronized String readAccountType() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, PARAM_ACCOUNTTYPE, ""));
    }

    public synchronized String readAvataUrl() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, PARAM_AVATAURL, ""));
    }

    /**
     * The "0" default is also passed through decrypt before parsing. Any failure to decrypt or to
     * parse yields 0.
     */
    public synchronized int readGender() {
        String result = SharedPrefsHelper.getString(preferences, PARAM_GENDER, "0");
        int gender = 0;
        try {
            gender = Integer.parseInt(EncryptTool.decrypt(result));
        } catch (Exception e) {
        }
        return gender;
    }

    /**
     * Unlike readGender there is no catch. A value that does not decrypt to long text makes
     * Long.parseLong throw NumberFormatException to the caller.
     */
    public synchronized long readInfoTime() {
        String infoTime = SharedPrefsHelper.getString(preferences, PARAM_INFOTIME, "0");
        return Long.parseLong(EncryptTool.decrypt(infoTime));
    }


    public synchronized String readSGid() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, PARAM_SGID, ""));
    }

    /**
     * Defaults to true when never written.
     */
    public synchronized Boolean readSSOEnable() {
        return SharedPrefsHelper.getBoolean(preferences, PARAM_SSO, true);
    }

    public synchronized String readUniqName() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, PARAM_UNIQNAME, ""));
    }

    public synchronized String readUserId() {
        return EncryptTool.decrypt(SharedPrefsHelper.getString(preferences, PARAM_USERID, ""));
    }


    /**
     * Encrypted and written through the shared editor, then committed by
     * SharedPrefsHelper.putString.
     */
    public synchronized void writeAccountType(String accoutType) {
        SharedPrefsHelper.putString(editor, PARAM_ACCOUNTTYPE, EncryptTool.encrypt(accoutType));
    }

    /**
     * Goes through putStringMultiProcess, which opens the file by FILE_NAME instead of using the
     * shared editor. It reaches the same file the constructor opened.
     */
    public synchronized void writeAvataUrl(String avataUrl) {
        SharedPrefsHelper.putStringMultiProcess(context, UserInfoPreferences.FILE_NAME, PARAM_AVATAURL, EncryptTool.encrypt(avataUrl));
    }

    /**
     * The int is turned into decimal text before encryption, so gender 1 is encrypted from "1".
     * readGender reverses this.
     */
    public synchronized void writeGender(int gender) {
        SharedPrefsHelper.putString(editor, PARAM_GENDER, EncryptTool.encrypt(gender + ""));
    }

    /**
     * Stored as encrypted decimal text, so readInfoTime must parse the decrypted result as a long.
     */
    public synchronized void writeInfoTime(long time) {
        SharedPrefsHelper.putString(editor, PARAM_INFOTIME, EncryptTool.encrypt(time + ""));
    }

    /**
     * Each value in the caller's map is replaced in place with EncryptTool.encrypt(value.toString()), so
     * the caller sees the changed map. A null value throws NullPointerException. Only keys that
     * already exist are reassigned, so the key set does not change during iteration.
     */
    public synchronized void writeMap(Map<String, Object> maps) {
        Iterator<String> iterator = maps.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = maps.get(key);
            maps.put(key, EncryptTool.encrypt(obj.toString()));
        }
        // Every value is now the String returned by encrypt, so putAll stores them all as strings.
        // Keys go in as given, without the empty-key check that putString applies.
        SharedPrefsHelper.putAll(editor, maps);
    }


    /**
     * Encrypted and committed; readSGid decrypts the same key.
     */
    public synchronized void writeSGid(String sgId) {
        SharedPrefsHelper.putString(editor, PARAM_SGID, EncryptTool.encrypt(sgId));
    }

    /**
     * Stored unencrypted. A null enable throws NullPointerException when it is unboxed for
     * putBoolean.
     */
    public synchronized void writeSSOEnable(Boolean enable) {
        SharedPrefsHelper.putBoolean(editor, PARAM_SSO, enable);
    }

    /**
     * Encrypted under "uniqname"; readUniqName decrypts the same entry.
     */
    public synchronized void writeUniqName(String uniqName) {
        SharedPrefsHelper.putString(editor, PARAM_UNIQNAME, EncryptTool.encrypt(uniqName));
    }

    /**
     * Encrypted under "userid"; readUserId decrypts the same entry.
     */
    public synchronized void writeUserId(String userid) {
        SharedPrefsHelper.putString(editor, PARAM_USERID, EncryptTool.encrypt(userid));
    }
}
