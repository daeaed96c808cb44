package com.sohu.inputmethod.settings;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.settings.status.CheckSogouIMStatusReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.AlertProgressDialog;
import com.sohu.util.CommonUtil;
import com.sohu.util.CoreString;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;
import com.sohu.util.SystemPropertiesReflect;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import unnamed.AppInfo;
import unnamed.CryptoUtil;
import unnamed.EmoticonAdInfo;
import unnamed.KeymapFilter;
import unnamed.TokenReader;
import unnamed.ZipUtil;

public class SettingManager {
    public static boolean autoUpgradeFlagA = false;
    public static boolean autoUpgradeFlagB = false;
    public static boolean defaultEnabled = true;
    public static int defaultCandidateNum = 5;
    public static String defaultThemeColor = "0xFF289fda";
    public static final long[] sIntervalRange = new long[]{1, 20};

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly constructed instance.
     */
    private static volatile SettingManager sInstance = null;
    public static float overlayAlpha = 0.4f;
    public static float sMinScale = 0.1f;
    public static float sDefaultRatio = 0.5f;
    public static boolean defaultVisible = true;

    public static final String DEFAULT_THREE = String.valueOf(3);
    public static final String DEFAULT_FOUR = String.valueOf(4);

    private static int dataVersion = 0;
    private static String cachedValue = null;
    private static String cachedDeviceId = null;
    private static String cachedTextB = null;
    private static boolean sCachedSpecialRom = false;
    private static String cachedSecret = null;
    /**
     * Set true after a setter used apply() and false after one used commit(). Methods that flush
     * without these branches, such as commitEdits, commitIf, setFlagAsync and the date savers,
     * leave it unchanged.
     */
    public static boolean pendingCommit = false;

    private Context context = null;
    private TelephonyManager telephonyManager = null;
    private ConnectivityManager connectivityManager = null;
    private WifiManager mWifiManager = null;
    private SharedPreferences preferences = null;
    /**
     * One editor is shared by every setter. Anything staged on it, including setPendingFlag's
     * unflushed value, goes to storage with the next commit() or apply() from any method.
     */
    private SharedPreferences.Editor editor = null;
    private EmoticonAdInfo advertiseInfo = null;
    private int cachedFlagA = -1;
    private int cachedFlagB = -1;
    private int cachedFlagC = -1;
    private int mCachedLevel = -1;
    private String mCachedKey = "";
    private boolean dirty = false;
    public final int mTimeout = 1000;

    /**
     * Static accessor for the context a manager holds.
     */
    public static Context getContext(SettingManager manager) {
        return manager.context;
    }

    public static void processString(String s) {
        cachedValue = s;
    }

    private SettingManager(Context context) {
        this.context = SogouAppApplication.getAppContext();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.mWifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        this.editor = this.preferences.edit();
        // The static defaultEnabled is overwritten each time an instance is built. Because
        // getInstance builds only one instance, this happens once.
        this.defaultEnabled = Environment.hasMultiTouch(context);
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance. Only the first call's context is used.
     */
    public static SettingManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (SettingManager.class) {
                if (sInstance == null) {
                    sInstance = new SettingManager(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Flushes all staged edits synchronously and leaves pendingCommit unchanged.
     */
    public void commitEdits() {
        this.editor.commit();
    }

    /**
     * The sync flag chooses between commit(), which writes to storage before returning, and
     * apply(), which updates memory at once and writes in the background. Most setters below
     * follow the same pattern.
     */
    public void setLastTimestamp(long timestamp, boolean sync) {
        this.editor.putLong(this.context.getString(2131233194), timestamp);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public long getLastTimestamp() {
        return this.preferences.getLong(this.context.getString(2131233194), 0);
    }

    public void setEnabledFlag(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_dark_keyboard_mode_enable), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isEnabledFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_dark_keyboard_mode_enable), false);
    }

    public void setIntSetting(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_last_system_dark_mode_status), value);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Returns -1 when nothing is stored.
     */
    public int getIntSetting() {
        return this.preferences.getInt(this.context.getString(R.string.pref_last_system_dark_mode_status), -1);
    }

    public void setStringSetting(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_hotdict_web_url), value);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean hasStoredValue() {
        return this.preferences.contains(this.context.getString(R.string.pref_saved_ime_type));
    }

    public void setHostName(String hostName, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_keyboard_portrait_chinese), hostName);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setPathSetting(String path, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_keyboard_portrait_wubi), path);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Flushes with apply() and does not update pendingCommit.
     */
    public void setFlagAsync(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keyboard_choose_kb), value);
        this.editor.apply();
    }

    /**
     * Flushes with commit() and does not update pendingCommit.
     */
    public void setFlagSync(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_extract_dict_times), value);
        this.editor.commit();
    }

    /**
     * Reads the volume, migrating once from the old key when the new key is missing. Once the new
     * key is written, later calls skip the migration because contains() returns true.
     */
    public int getKeyVolume() {
        String newKey = this.context.getString(2131233188);
        if (!this.preferences.contains(newKey)) {
            String oldKey = this.context.getString(2131233187);
            if (this.preferences.contains(oldKey)) {
                // Convert the old 0-5 scale to the new 0-50 scale
                int oldValue = this.preferences.getInt(this.context.getString(2131233187), 0);
                int converted = (int) ((oldValue / 5.0f) * 50);
                this.editor.putInt(newKey, converted);
            } else {
                // With neither key present, 15 is stored, which is the same as the read default
                // below.
                this.editor.putInt(newKey, 15);
            }
            // The commit is synchronous, so the migrated or default value is already stored when
            // the read below runs. Any other edits staged on the shared editor are written along
            // with it.
            this.editor.commit();
        }
        return this.preferences.getInt(this.context.getString(2131233188), 15);
    }

    public void setKeyVolume(int volume, boolean sync) {
        this.editor.putInt(this.context.getString(2131233188), volume);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * The result is kept in the static sCachedSpecialRom, shared by all instances.
     */
    public boolean isSpecialRom() {
        if (this.cachedTextB == null) {
            this.sCachedSpecialRom = Environment.isMeizuDevice();
        }
        return this.sCachedSpecialRom;
    }

    /**
     * Only a positive result is cached. On other ROMs, Environment.isMiuiRom() runs again on every
     * call.
     */
    public boolean isMiuiRom() {
        if (this.cachedSecret == null && Environment.isMiuiRom()) {
            this.cachedSecret = "MIUI";
        }
        return "MIUI".equals(this.cachedSecret);
    }

    /**
     * Counts of zero or less are stored as 1, so a stored value from here is never below 1.
     */
    public void setMaxCandidates(int count, boolean sync) {
        int value = count > 0 ? count : 1;
        this.editor.putInt(this.context.getString(2131233186), value);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Applies the same one-time migration as getKeyVolume to the key vibration strength keys. When
     * no old value exists, it falls back to defaultCandidateNum.
     */
    public int getKeyVibrationStrength() {
        String newKey = this.context.getString(2131233252);
        if (!this.preferences.contains(newKey)) {
            String oldKey = this.context.getString(2131233253);
            if (this.preferences.contains(oldKey)) {
                // Convert the old 0-5 scale to the new 0-50 scale
                int oldValue = this.preferences.getInt(this.context.getString(2131233253), 0);
                int converted = (int) ((oldValue / 5.0f) * 50);
                this.editor.putInt(newKey, converted);
            } else {
                // defaultCandidateNum is a mutable static, so the stored default is whatever it
                // holds at the time of this first call.
                this.editor.putInt(newKey, this.defaultCandidateNum);
            }
            this.editor.commit();
        }
        return this.preferences.getInt(this.context.getString(2131233252), this.defaultCandidateNum);
    }

    public void setKeyVibrationStrength(int strength, boolean sync) {
        this.editor.putInt(this.context.getString(2131233252), strength);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Values of zero or less are stored as 1.
     */
    public void setLimitValue(int value, boolean sync) {
        int limit = value > 0 ? value : 1;
        this.editor.putInt(this.context.getString(2131233250), limit);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Defaults to 5 when nothing is stored.
     */
    public int getHwStrokeWidth() {
        return this.preferences.getInt(this.context.getString(R.string.pref_hw_stroke_width), 5);
    }

    public boolean isKeyToneEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_core_miji_enabled), false);
    }

    public void setKeyToneEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_core_miji_enabled), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Always returns false.
     */
    public boolean isFeatureLocked() {
        return false;
    }

    public void setLoggedOn(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_logon), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setDownloadUrl(String url, boolean sync) {
        try {
            this.editor.putString(this.context.getString(2131233240), CryptoUtil.encrypt(url, "ENCRYPTION_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * If encryption throws, nothing is staged and nothing is flushed. The exception is printed and
     * swallowed, so callers cannot tell that the token was not saved.
     */
    public void setEncryptedToken(String token, boolean sync) {
        try {
            String encrypted = CryptoUtil.encrypt(token, "ENCRYPTION_KEY_PLACEHOLDER");
            this.editor.putString(this.context.getString(R.string.pref_password), encrypted);
            if (sync) {
                this.editor.commit();
                this.pendingCommit = false;
            } else {
                this.editor.apply();
                this.pendingCommit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The signed-in account's password as setEncryptedToken stored it (encrypted), null for none. */
    public String getPassword() {
        return this.preferences.getString(this.context.getString(R.string.pref_password), null);
    }

    /**
     * Writes the result of getVersionCode(). Any exception from it is printed and swallowed before
     * anything is flushed.
     */
    public void saveVersionCodeAsync(boolean sync) {
        try {
            this.editor.putInt(this.context.getString(2131233249), this.getVersionCode());
            if (sync) {
                this.editor.commit();
                this.pendingCommit = false;
            } else {
                this.editor.apply();
                this.pendingCommit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records this build's id (the string getAccountName returns) under pref_build_id, the value
     * that needsAccountSetup and the launchers' shouldShowGuide compare against.
     */
    public void resetAccountName(boolean sync) {
        try {
            this.editor.putString(this.context.getString(R.string.pref_build_id), this.context.getString(2131231986));
            if (sync) {
                this.editor.commit();
                this.pendingCommit = false;
            } else {
                this.editor.apply();
                this.pendingCommit = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null. It returns an empty string when the context is null or the resource
     * lookup yields null.
     */
    public String getAccountName() {
        String name = "";
        if (this.context != null) {
            name = this.context.getString(2131231986);
            if (name == null) {
                name = "";
            }
        }
        return name;
    }

    public void setAutoSave(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_download_tips_enable), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Each path is deleted recursively. Context.getDir creates the "cache" and "lib" private
     * directories if they are absent, just before they are deleted.
     */
    public void clearCacheDirs() {
        FileOperator.deleteDirectory(new File("/data/data/com.sohu.inputmethod.sogou.xiaomi/hotdict/"));
        FileOperator.deleteDirectory(new File(Environment.HOTDICT_CACHED_PATH));
        FileOperator.deleteDirectory(new File(Environment.THEME_NET_RES_PATH));
        FileOperator.deleteDirectory(new File(Environment.THEME_ADVERTISEMENT_RES_PATH));
        File cacheDir = this.context.getDir("cache", Context.MODE_PRIVATE);
        if (cacheDir != null) {
            FileOperator.deleteDirectory(new File(cacheDir.getAbsolutePath()));
        }
        File libDir = this.context.getDir("lib", Context.MODE_PRIVATE);
        if (libDir != null) {
            FileOperator.deleteDirectory(new File(libDir.getAbsolutePath()));
        }
    }

    /**
     * setLoggedOn applies on its own first. The two removals are then flushed by the commit
     * or apply chosen here, so pendingCommit ends up matching this call's sync flag.
     */
    public void resetUserPrefs(boolean sync) {
        this.setLoggedOn(false, false);
        this.editor.remove(this.context.getString(2131233240));
        this.editor.remove(this.context.getString(R.string.pref_password));
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * True when no name has been stored, when the stored name differs from the resource value, and
     * on every dev build regardless of what is stored.
     */
    public boolean needsAccountSetup() {
        String savedName = this.preferences.getString(this.context.getString(R.string.pref_build_id), null);
        return savedName == null || this.isDevBuild() || !savedName.equals(this.context.getString(2131231986));
    }

    /**
     * A null version throws when a saved value exists. Any non-null version counts as new when
     * nothing has been saved yet.
     */
    public boolean isNewVersion(String version) {
        String savedVersion = this.preferences.getString(this.context.getString(2131233181), null);
        return savedVersion == null || !version.equals(savedVersion);
    }

    public boolean hasLastDownload() {
        return this.preferences.contains(this.context.getString(2131233238));
    }

    public void setLastDownloadFlag(boolean value) {
        this.editor.putBoolean(this.context.getString(2131233238), value);
        this.editor.apply();
    }

    public void setCachedPath(String path, boolean sync) {
        this.editor.putString(this.context.getString(2131233181), path);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * Same rule as isNewVersion: a missing saved path counts as changed, and a null newPath throws
     * once one is saved.
     */
    public boolean isDictChanged(String newPath) {
        String savedPath = this.preferences.getString(this.context.getString(2131233183), null);
        return savedPath == null || !newPath.equals(savedPath);
    }

    public void setDictPath(String path, boolean sync) {
        this.editor.putString(this.context.getString(2131233183), path);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    /**
     * An empty stored name counts as changed. An empty themeName therefore always reports a
     * change.
     */
    public boolean isThemeChanged(String themeName) {
        String savedTheme = this.preferences.getString(this.context.getString(2131233184), "");
        return savedTheme.isEmpty() || !themeName.equals(savedTheme);
    }

    public void setThemeName(String name, boolean sync) {
        this.editor.putString(this.context.getString(2131233184), name);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isDevBuild() {
        return this.getDefaultUserId().equals("android_dev");
    }

    /**
     * getDefaultUserId() is called once for each comparison, up to twice here.
     */
    public boolean isPreviewBuild() {
        return this.getDefaultUserId().equals("android_dailybuild") || this.getDefaultUserId().equals("android_preview_edition");
    }

    public boolean isDailyBuild() {
        return this.getDefaultUserId().equals("android_dailybuild");
    }

    /**
     * Matches the same two IDs as isPreviewBuild plus "android_swap".
     */
    public boolean isTestBuild() {
        return this.getDefaultUserId().equals("android_swap") || this.getDefaultUserId().equals("android_dailybuild") || this.getDefaultUserId().equals("android_preview_edition");
    }

    /**
     * Uses the default locale and time zone and flushes with apply(). For example, the third day
     * of the fifth month of a year ending in 07 is stored as "07/05/03".
     */
    public void saveShortDate() {
        SimpleDateFormat format = new SimpleDateFormat("yy/MM/dd");
        long now = System.currentTimeMillis();
        String dateStr = format.format(new Date(now));
        this.editor.putString(this.context.getString(R.string.info_first_use_time), dateStr);
        this.editor.apply();
    }

    /**
     * The same as saveShortDate but with a four-digit year and dashes, and stored under a
     * different key.
     */
    public void saveFullDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        long now = System.currentTimeMillis();
        String dateStr = format.format(new Date(now));
        this.editor.putString(this.context.getString(R.string.info_last_upgrade_software_time), dateStr);
        this.editor.apply();
    }

    /**
     * Only stages the value. It is stored when the next commit or apply runs on the shared editor,
     * for example through commitIf.
     */
    public void setPendingFlag(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.info_is_first_use), value);
    }

    public boolean getPendingFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.info_is_first_use), false);
    }

    /**
     * Flushes only when condition is true. When it is false, staged edits stay on the editor and
     * pendingCommit is not touched.
     */
    public void commitIf(boolean sync, boolean condition) {
        if (condition) {
            if (sync) {
                this.editor.commit();
            } else {
                this.editor.apply();
            }
        }
    }

    /**
     * Returns the boolean result of the synchronous commit, which is false when the write to
     * storage failed.
     */
    public boolean setCounterAndCommit(int counter) {
        this.editor.putInt(this.context.getString(2131233323), counter);
        return this.editor.commit();
    }

    public int getCounter() {
        return this.preferences.getInt(this.context.getString(2131233323), 0);
    }

    /**
     * The crash log is always staged but only flushed when condition is true.
     */
    public void setCrashLogAndApply(String crashLog, boolean sync, boolean condition) {
        this.editor.putString(this.context.getString(R.string.last_send_fail_java_crash_log), crashLog);
        this.commitIf(sync, condition);
    }

    public String getCrashLog() {
        return this.preferences.getString(this.context.getString(R.string.last_send_fail_java_crash_log), null);
    }

    /**
     * Month and day are padded to two digits, so January 11 ("20260111") and November 1
     * ("20261101") differ. A key stored unpadded reads the same whenever both had two digits.
     */
    public String getTodayKey() {
        Calendar cal = Calendar.getInstance();
        return new SimpleDateFormat("yyyyMMdd").format(cal.getTime());
    }

    public String getSavedDateKey() {
        return this.preferences.getString(this.context.getString(R.string.last_time_of_log_send), "");
    }

    /**
     * Commits synchronously, so resetIfNewDay sees the new key on its next call.
     */
    public void saveTodayKey() {
        String today = this.getTodayKey();
        this.editor.putString(this.context.getString(R.string.last_time_of_log_send), today);
        this.editor.commit();
    }

    /**
     * Only resets the counter. Today's key is not stored here, so the reset repeats on each call
     * until saveTodayKey runs.
     */
    public void resetIfNewDay() {
        String today = this.getTodayKey();
        String saved = this.getSavedDateKey();
        if (!today.equals(saved)) {
            this.setCounterAndCommit(0);
        }
    }

    public void setShowTips(boolean show, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.need_force_extract_theme), show);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean getShowTips() {
        return this.preferences.getBoolean(this.context.getString(R.string.need_force_extract_theme), true);
    }

    public void setForceExtractDict(boolean force, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.need_force_extract_dict), force);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isForceExtractDict() {
        return this.preferences.getBoolean(this.context.getString(R.string.need_force_extract_dict), true);
    }

    public void setShowNotice(boolean show, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.need_force_extract_speex), show);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setRetryCount(int count, boolean sync) {
        this.editor.putInt(this.context.getString(2131233319), count);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public int getRetryCount() {
        return this.preferences.getInt(this.context.getString(2131233319), 0);
    }

    public void setLastUrl(String url, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_last_upgrade_dict_time), url);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setAutoCompleteEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_normal_hotdict_xml), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isAutoCompleteEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_normal_hotdict_xml), true);
    }

    public void setHotDictDownloadTime(String time, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_download_hotdict_time), time);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public String getHotDictDownloadTime() {
        return this.preferences.getString(this.context.getString(R.string.pref_download_hotdict_time), null);
    }

    public void setSyncEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_download_hotdict), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isSyncEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_download_hotdict), false);
    }

    public void setHasRecommendTheme(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_has_recommend_theme), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean hasRecommendTheme() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_has_recommend_theme), false);
    }

    public void setNightMode(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_show_recommend_theme), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isNightMode() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_show_recommend_theme), false);
    }

    public void setLastUpdateTime(long time, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pre_get_recommend_theme_time), time);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setDeviceId2(String deviceId, boolean sync) {
        this.editor.putString(this.context.getString(2131233222), deviceId);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public String getDeviceId2() {
        return this.preferences.getString(this.context.getString(2131233222), null);
    }

    public long getLastUpdateTime() {
        return this.preferences.getLong(this.context.getString(R.string.pre_get_recommend_theme_time), 0);
    }

    public int getTotalLearnWordNum() {
        return this.preferences.getInt(this.context.getString(R.string.total_learn_word_num), 0);
    }

    public void setTotalLearnWordNum(int count, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.total_learn_word_num), count);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setWelcomeShown(boolean shown) {
        this.editor.putBoolean(this.context.getString(2131232153), shown);
        this.editor.apply();
    }

    /**
     * Defaults to true when nothing has been stored yet. The same holds for isTutorialShown.
     */
    public boolean isWelcomeShown() {
        return this.preferences.getBoolean(this.context.getString(2131232153), true);
    }

    public void setGestureEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.internal_expression_need_unzip), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setTutorialShown(boolean shown) {
        this.editor.putBoolean(this.context.getString(2131232179), shown);
        this.editor.apply();
    }

    public boolean isTutorialShown() {
        return this.preferences.getBoolean(this.context.getString(2131232179), true);
    }

    public void setHapticEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232152), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isHapticEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232152), true);
    }

    public void setThemeIndex(int index, boolean sync) {
        this.editor.putInt(this.context.getString(2131232175), index);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public int getThemeIndex() {
        return this.preferences.getInt(this.context.getString(2131232175), 0);
    }

    public void setSoundEnabled2(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232185), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setFontSize2(int size, boolean sync) {
        this.editor.putInt(this.context.getString(2131232144), size);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setSkinIndex(int index, boolean sync) {
        this.editor.putInt(this.context.getString(2131232180), index);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setLayoutIndex(int index, boolean sync) {
        this.editor.putInt(this.context.getString(2131232159), index);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isSoundEnabled2() {
        return this.preferences.getBoolean(this.context.getString(2131232185), false);
    }

    public void setPopupEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232150), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isPopupEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232150), false);
    }

    public void setCloudSync(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_show_symbol_transfer_tip_show), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setShortcutEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232151), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean hasLegacyKey() {
        return this.preferences.contains(this.context.getString(R.string.pref_is_show_english_switch_tip));
    }

    public void setLegacyOption(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_show_english_switch_tip), value);
        this.editor.apply();
    }

    public void setExtraOption(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_show_photograph_switch_tip), value);
        this.editor.apply();
    }

    public boolean isShortcutEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232151), true);
    }

    public void setAnimationEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232163), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isAnimationEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232163), true);
    }

    public void setVibrateOnKey(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232164), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isVibrateOnKey() {
        return this.preferences.getBoolean(this.context.getString(2131232164), true);
    }

    public void setShowCandidates(boolean show, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232183), show);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isShowCandidates() {
        return this.preferences.getBoolean(this.context.getString(2131232183), false);
    }

    public void setLastKeyboard(String keyboard, boolean sync) {
        this.editor.putString(this.context.getString(2131232184), keyboard);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public String getLastKeyboard() {
        return this.preferences.getString(this.context.getString(2131232184), null);
    }

    /**
     * With nowSave true the change is committed synchronously, blocking the caller until the file
     * is written. With false it is applied asynchronously, though getters see the new in-memory
     * value at once. The other setters with a nowSave flag follow the same pattern.
     */
    public void saveNetworkFlag(boolean value, boolean nowSave)
    {       
        this.editor.putBoolean(this.context.getString(R.string.pref_network), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public boolean getNetworkFlag()
    {
       
        return this.preferences.getBoolean(this.context.getString(R.string.pref_network), false);
         
    }
    
    public void saveEditMode(boolean value, boolean nowSave)
    {       
        this.editor.putBoolean(this.context.getString(R.string.pref_editmode), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public boolean getEditMode()
    {
       
        return this.preferences.getBoolean(this.context.getString(R.string.pref_editmode), false);
         
    }
    

    /**
     * Always applies asynchronously and leaves pendingCommit as it was. saveFlagB, saveKeysound,
     * setBoxedFlag, setDataText, setTextQuick and setWin10IconFlagLeft behave the same way.
     */
    public void saveFinalPrediction(int screen)
    {
        this.editor.putInt(this.context.getString(R.string.result_Selected_screen), screen);
        this.editor.apply();
    }
    
    public int getFinalPrediction()
    {
        return this.preferences.getInt(this.context.getString(R.string.result_Selected_screen), 0);
    }
    
    public void saveFlagB(int flag)
    {
        this.editor.putInt(this.context.getString(R.string.setting_flag_b), flag);
        this.editor.apply();
    }
    
    public int getFlagB()
    {
        return this.preferences.getInt(this.context.getString(R.string.setting_flag_b), 0);
    }
    
    public void saveKeysound(int selectId)
    {
        this.editor.putInt(this.context.getString(R.string.pref_keysound_select_id), selectId);
        this.editor.apply();
    }
    
    public int getKeysoundSelectId()
    {
        return this.preferences.getInt(this.context.getString(R.string.pref_keysound_select_id), 0);
    }

    public void saveSplitMode(boolean mode, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.flag_g), mode);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    
    public boolean isSplitMode()
    {
      
        // Defaults to true when never written, unlike most of the flags in this class.
        return this.preferences.getBoolean(this.context.getString(R.string.flag_g), true);
            
    }
     
   
   
	
	public void saveVoiceInputFlag(boolean value, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.audio_input_flag), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public boolean getVoiceInputFlag()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.audio_input_flag), false);
    }

    public void saveWifiAutoUpdate(boolean flag, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.flag_wifi_autoupdate), flag);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getWifiAutoUpdate()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.flag_wifi_autoupdate), false);
    }

     public boolean getLittleVoiceInputFlag()
    {
          // Defaults to true when never written.
          return this.preferences.getBoolean(this.context.getString(R.string.can_show_voice_input), true);
    }

     public void saveLittleVoiceInputFlag(boolean value,boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.can_show_voice_input), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

   
    public void saveAutoEnterFlag(boolean value, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.auto_enter_send), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public boolean getAutoEnterFlag()
    {       
          return this.preferences.getBoolean(this.context.getString(R.string.auto_enter_send), false);
    }
    
    public String getTextK(){
        return this.preferences.getString(this.context.getString(R.string.pref_quick_gesture), null);
    }
   
    public void setTextK(String key, boolean nowSave){
        this.editor.putString(this.context.getString(R.string.pref_quick_gesture), key);
        if (nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else{
            this.editor.apply();
            pendingCommit = true;
        }
    }
       

    public String getQuickSquareCategory()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_quick_square_get), null);
    }
    
    public void setQuickSquareCategory(String category, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.pref_quick_square_get),category);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }    
    
    public String getLatestSquareCategory()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_latest_square_get), null);
    }
    
    public void setLatestSquareCategory(String category, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.pref_latest_square_get),category);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }  
    public String getResultWordHighlight()
    {
        String res = null;
        return this.preferences.getString(this.context.getString(R.string.result_word_highlight),res);
    }
    
    public void setResultWordHighlight(String value, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.result_word_highlight), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    } 
    
    // Reads the one-shot flag and removes it once it has been seen
    public boolean migrateFlagC(){
    	String KEY_NEED_MIGRATE_FLAGC = this.context.getString(R.string.pref_need_migrate);
    	boolean flag = false;    	
    	// The contains check separates a key that was never written from one stored as false. Both
    	// yield false, but only a present key is removed. Because apply updates the in-memory map
    	// at once, a second call returns false even before the write reaches disk.
    	if(this.preferences.contains(KEY_NEED_MIGRATE_FLAGC)){
    		flag = this.preferences.getBoolean(KEY_NEED_MIGRATE_FLAGC, false);
    		this.editor.remove(KEY_NEED_MIGRATE_FLAGC);
    		this.editor.apply();
    	}
    	return flag;
    }
    
    public int getSkinTempId()
    {
        // An unset key reads as "0", which gives id 0.
        String currentId = this.preferences.getString(this.context.getString(R.string.pref_skin_temp_id), "0");
        return CommonUtil.parseInt(currentId, 0);
    }
    
    public void setSkinTempId(int id, boolean nowSave)
    {
        // The id is stored as a decimal string, for example 12 as "12", so getSkinTempId must read it
        // with getString. Writing it with putInt instead would make that getString throw
        // ClassCastException.
        this.editor.putString(this.context.getString(R.string.pref_skin_temp_id),""+id);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public String getSkinName()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_skin_name),null);
    }
    
    public void setSkinName(String value, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.pref_skin_name),value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public String getSkinId(){
        return this.preferences.getString(this.context.getString(R.string.pref_skin_id),null);
    }
    

    public String getAutoSkinId(){
        return this.preferences.getString(this.context.getString(R.string.pref_auto_skin_id),null);
    }
    
    public String getTextJ(){
        return this.preferences.getString(this.context.getString(R.string.pref_text_j),null);
    }
    
    /**
     * A null argument fails on unboxing with NullPointerException before anything is staged.
     */
    public void setBoxedFlag(Boolean flag){
        
        this.editor.putBoolean(this.context.getString(R.string.pref_boxes), flag);
        this.editor.apply();
    }
    
    /**
     * Defaults to true when never written.
     */
    public Boolean getBoxedFlag(){
        
               return this.preferences.getBoolean(this.context.getString(R.string.pref_boxes), true);
    }
    
    public void setDataText(String str){
        
        this.editor.putString(this.context.getString(R.string.pref_data_text), str);
        this.editor.apply();
    }
    
    
    public String getDataText(){
        
        return this.preferences.getString(this.context.getString(R.string.pref_data_text), null);
        
    }
    
    
    public void saveMobileSkinJSON(String json, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.setting_skin_network_json_list),json);
        if (nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else{
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public String getMobileSkinJSON()
    {
        return this.preferences.getString(this.context.getString(R.string.setting_skin_network_json_list),null);
    }      
   
    
    public void setTextQuick(String str){
        
        this.editor.putString(this.context.getString(R.string.pref_quick_text), str);
        this.editor.apply();
    }
    
    public String getTextQuick(){
        
        return this.preferences.getString(this.context.getString(R.string.pref_quick_text), null);
    }
    
    public void setTextSecondary(String str, boolean nowSave){
        
        this.editor.putString(this.context.getString(R.string.pref_text_secondary), str);
        if (nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else{
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public String getTextSecondary(){
        
        return this.preferences.getString(this.context.getString(R.string.pref_text_secondary), null);
    }    
    
    public String getTextS()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_text_s), null);
    }
    
    public String getTextR()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_text_r), null);
    }
    
    public void setTextR(String mode, boolean nowSave)
    {
        this.editor.putString(this.context.getString(R.string.pref_text_r), mode);
        if (nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else{
            this.editor.apply();
            pendingCommit = true;
        }
    } 

       
    public void setIntD(int value, boolean nowset){
        
        this.editor.putInt(this.context.getString(R.string.keyboard_hie_height), value);
        if(nowset){
            this.editor.commit();
            pendingCommit = false;
        }else{
            this.editor.apply();
            pendingCommit =true;
        }
    }

    public void saveTag(int value, boolean nowSave)
    {        
        this.editor.putInt(this.context.getString(R.string.setting_skin_hint_tag), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public int getTag()
    {        
        return this.preferences.getInt(this.context.getString(R.string.setting_skin_hint_tag), 0);
    }
    
    
    public void saveHintDrawableUrl(String url, boolean nowSave)
    {        
        this.editor.putString(this.context.getString(R.string.setting_skin_hint_url), url);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public String getHintDrawableUrl()
    {        
        return this.preferences.getString(this.context.getString(R.string.setting_skin_hint_url), null);
    }    
  
    public void saveHaveViewedSkinHint(boolean value, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.setting_have_viewed_skin_hint), value);
        if (nowSave)
        {
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
        
    public boolean redPoint(){    	
    	return this.preferences.getBoolean(this.context.getString(R.string.red_point), false);
    }    
    
    public void setRedPoint(boolean value, boolean nowSave) {    	
    	this.editor.putBoolean(this.context.getString(R.string.red_point), value);
    	if(nowSave) {
    		this.editor.commit();
    		pendingCommit = false;
    	} else {
    		this.editor.apply();
    		pendingCommit = true;
    	}
    } 


    /**
     * Always commits synchronously, whatever the caller needs, and leaves pendingCommit
     * unchanged.
     */
    public void setFlagL(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.flag_quick_muti_l), value);
        this.editor.commit();
    }

    public boolean getFlagL() {
        return this.preferences.getBoolean(this.context.getString(R.string.flag_quick_muti_l), false);
    }
    

    public void setLongC(long value, boolean nowSave)
    {
        this.editor.putLong(this.context.getString(R.string.setting_key_long_c), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else{
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public long getLongC()
    {
        return this.preferences.getLong(this.context.getString(R.string.setting_key_long_c), 0);
    }
    
    public void setLongD(long value, boolean nowSave)
    {
        this.editor.putLong(this.context.getString(R.string.setting_key_long_d), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else{
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public long getLongD()
    {
    	return this.preferences.getLong(this.context.getString(R.string.setting_key_long_d),0);
    }
    
    public void saveMyClickFlag(boolean value, boolean nowSave){
    	this.editor.putBoolean(this.context.getString(R.string.pref_my_click), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getMyClickFlag(){
        // Defaults to true when never written.
        return this.preferences.getBoolean(this.context.getString(R.string.pref_my_click), true);
    }
    
    /**
     * Writes the same key that getQQRecommendTabCount reads.
     */
    public void setQQRecommendTabCount(int currentInt, boolean nowSave)
    {
        this.editor.putInt(this.context.getString(R.string.setting_key_int_d), currentInt);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else{
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
	/**
	 * Reads the value written by setQQRecommendTabCount, and returns 0 when it is unset.
	 */
	public int getQQRecommendTabCount()
    {
        return this.preferences.getInt(this.context.getString(R.string.setting_key_int_d), 0);
    }
	
    public void setFavButtonShownVersion(int nowVersionCode,boolean save){
             this.editor.putInt(this.context.getString(R.string.pref_now_version_fav_button_show), nowVersionCode);
             if(save){
                    this.editor.commit();
                    pendingCommit = false;
             }else{
                    this.editor.apply();
                        pendingCommit = true;
             }
    }

    public int getFavButtonShownVersion(){
             return this.preferences.getInt(this.context.getString(R.string.pref_now_version_fav_button_show), 0);
    }
	
	// Stores the set as one string, each entry followed by '#'
	public void saveStringSet(Set<String> allSet, boolean bSync)
    {
        // A null set writes nothing and leaves the stored value as it was. Entries must not
        // contain '#', or they come back split into several entries. Example: {"a", "b"} is stored
        // as "a#b#", in the set's iteration order.
        if (allSet != null)
        {
            StringBuilder strBuilder = new StringBuilder();
            Iterator<String> iterator = allSet.iterator();
            while(iterator.hasNext())
            {
                strBuilder.append(iterator.next()).append("#");
            }
            this.editor.putString(this.context.getString(R.string.setting_key_local_dics_paths), strBuilder.toString());
            if (bSync)
            {
                this.editor.commit();
                pendingCommit = false;
            }
            else
            {
                this.editor.apply();
                pendingCommit = true;
            }
        }
    }
	
	/**
	 * Returns null, not an empty set, when the key is missing or holds an empty string, which is
	 * what saving an empty set produces, so callers must check for null. Empty tokens are dropped,
	 * so the trailing '#' adds no entry. Repeated entries collapse into one.
	 */
	public Set<String> loadStringSet()
    {
        String strSet = this.preferences.getString(this.context.getString(R.string.setting_key_local_dics_paths), null);
        if (!TextUtils.isEmpty(strSet))
        {
            Set<String> diskPaths = new HashSet<String>();
            // 35 is the char code of '#', the separator that saveStringSet appends after every
            // entry.
            TokenReader reader = new TokenReader(strSet, 35);
            String strPath = null;
            while(reader.hasMoreTokens())
            {
                strPath = reader.nextToken();
                if (strPath != null && !strPath.equals(""))
                {
                    diskPaths.add(strPath);
                }
            }
            return diskPaths;
        }
        return null;
    }
	

/**
 * Defaults to true when never written. This class has no setter for this key.
 */
public boolean isAutomotivePattern()
    {		
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_car_mode), true);		
    }
    	
    public void setFlagZ(boolean value, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.flag_preferential_online_theme), value);
        if(nowSave){
        	this.editor.commit();
        	pendingCommit = false;
        }else
        {
        	this.editor.apply();
        	pendingCommit = true;
        }
    }

    public boolean isFlagZ(){
        return this.preferences.getBoolean(this.context.getString(R.string.flag_preferential_online_theme), true);
    }
    
    public void setPreferentialCustomTheme(boolean value, boolean nowSave)
    {
            this.editor.putBoolean(this.context.getString(R.string.flag_preferential_custom_theme), value);
            if(nowSave){
                this.editor.commit();
                pendingCommit = false;
            }
            else
            {
                this.editor.apply();
                pendingCommit = true;
            }
    }

    public boolean isPreferentialCustomTheme(){
        return this.preferences.getBoolean(this.context.getString(R.string.flag_preferential_custom_theme), true);
    }

    public void setWin10IconFlag(boolean value, boolean nowSave)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_win10_icon_flag), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public boolean isWin10IconFlag(){
        return this.preferences.getBoolean(this.context.getString(R.string.pref_win10_icon_flag), true);
    }
    
    public void setWin10IconFlagLeft(int value)
    {
        this.editor.putInt(this.context.getString(R.string.pref_win10_icon_flag_left), value);
        this.editor.apply();
    }

    public int getWin10IconFlagLeft() {
        return this.preferences.getInt(this.context.getString(R.string.pref_win10_icon_flag_left), 0);
    }

    public void setAutoGameUpdateTip(boolean value, boolean nowSave){
        this.editor.putBoolean(this.context.getString(R.string.auto_game_upt_tip), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isAutoGameUpdateTip(){
        return this.preferences.getBoolean(this.context.getString(R.string.auto_game_upt_tip), true);
    }
    
    public void setLastOnlineGetTime(long value, boolean nowSave){
        this.editor.putLong(this.context.getString(R.string.long_last_online_get_time), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else 
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public void setLastOnlineGetCount(int value, boolean nowSave){
        this.editor.putInt(this.context.getString(R.string.int_last_online_get_count), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else 
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }
    
    public void setQuickGestureEditMode(boolean value, boolean nowSave){
        this.editor.putBoolean(this.context.getString(R.string.quick_gesture_edit_mode), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else
        {
            this.editor.apply();
            pendingCommit = true;
        }
        
    }

    /**
     * Writes the same key as the two-argument overload, which isQuickGestureEditMode reads back. Flushing is left to
     * commitOrApply.
     */
    public void setQuickGestureEditMode(boolean value, boolean nowSave, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.quick_gesture_edit_mode), value);
        commitOrApply(nowSave, apply);
    }

    /**
     * Reads the key written by both setQuickGestureEditMode overloads, and returns false when it is unset.
     */
    public boolean isQuickGestureEditMode() {
        return this.preferences.getBoolean(this.context.getString(R.string.quick_gesture_edit_mode), false);
    }
    
    public boolean isNoLanguage() {
        return this.preferences.getBoolean(this.context.getString(R.string.setting_nolanguage), false);
    }

    public boolean isKuaijieEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_kuaijie), true);
    }

    public boolean isSelfMadeKuaijieEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_selfmaken_kuaijie), true);
    }

    public void setSelfMadeKuaijieEnabled(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.pref_selfmaken_kuaijie), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isChatTagKuaijieEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.chattag_kuaijie), false);
    }

    public void setChatTagKuaijieEnabled(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.chattag_kuaijie), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Reads the key written by saveLongEStored. setLastOnlineGetTime writes a different key, so its value
     * never shows up here.
     */
    public long getLongEStored() {
        return this.preferences.getLong(this.context.getString(R.string.long_current_switch_input), 0);
    }

    public void saveLongEStored(long value, boolean nowSave, boolean apply) {

        this.editor.putLong(this.context.getString(R.string.long_current_switch_input), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagX2() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_use_traditional_chinese), false);
    }

    public void isFlagX2CH(boolean value, boolean nowSave, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_use_traditional_chinese), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagY2() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_simplied_chinese), false);
    }

    public void saveIsFlagY2(boolean value, boolean nowSave, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_simplied_chinese), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isFlagZ2() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_suggest_auto), false);
    }

    public void savesuggestion(boolean value, boolean nowSave, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_suggest_auto), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isSpellFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_spell_auto), false);
    }

    public void setSpellFlag(boolean value, boolean nowSave, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_spell_auto), value);
        commitOrApply(nowSave, apply);
    }

    public long getWeatherWidgetRefreshTime() {
        return this.preferences.getLong(this.context.getString(R.string.weather_widget_refresh_time), 0);
    }

    public void saveWeatherWidgetRefreshTime(long value, boolean nowSave, boolean apply) {
        this.editor.putLong(this.context.getString(R.string.weather_widget_refresh_time), value);
        commitOrApply(nowSave, apply);
    }

    public boolean isWatermarkFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_watermark_flag), false);
    }



    public float getOverlayAlpha() {
       return 0.0F;
    }

    public boolean isShowTenKeyHelp() {
        return this.preferences.getBoolean(this.context.getString(R.string.isPreferredShowTenKeyhelp), false);
    }

    public boolean isPreferredWindowMode() {
        return this.preferences.getBoolean(this.context.getString(R.string.IsPreferredWindowModel), false);
    }

    public boolean isShowFastInput() {
        return this.preferences.getBoolean(this.context.getString(R.string.isShowFastInput), true);
    }

    public void setShowFastInput(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.isShowFastInput), value);

        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isCustomKeyboardFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_custom_keyboard_flag), false);
    }

    public void setCustomKeyboardFlag(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.pref_custom_keyboard_flag), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public void setPreferredWindowMode(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.IsPreferredWindowModel), value);
        if(nowSave){
            this.editor.commit();
            pendingCommit = false;
        }
        else
        {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public String getSyncUserName() {
         return null;
    }

    public String getSelectedKeyboardLanguage() {
        return this.preferences.getString(this.context.getString(R.string.selectedkeyboard_lan), null);
    }

    public void setSelectedKeyboardLanguage(String value, boolean nowSave) {
        this.editor.putString(this.context.getString(R.string.selectedkeyboard_lan), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public String getKeyLayoutId() {
        return this.preferences.getString(this.context.getString(R.string.keylayout_id), null);
    }

    public void setKeyLayoutId(String value, boolean nowSave) {
        this.editor.putString(this.context.getString(R.string.keylayout_id), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isKeyboardLayoutUpdateRequired() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_require_update_keyboard_layout), false);

    }

    public void setKeyboardLayoutUpdateRequired(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.pref_require_update_keyboard_layout), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }

    }

    public boolean isDatabaseTrans() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_database_trans), true);
    }

    public void setDatabaseTrans(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.pref_database_trans), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Returns "0:0:0:0" when nothing has been stored.
     */
    public String getVersionString() {
        return this.preferences.getString(this.context.getString(R.string.pref_switch_app_versionS), "0:0:0:0");

    }

    /**
     * Produces one entry per element of Environment.SOGOU_APP, in array order, each followed by
     * ':'. Example: version codes 12 and 7 give "12:7:".
     */
    public String buildInstalledAppVersions() {
        StringBuilder currentVersion = new StringBuilder();
        for (int i = 0; i < Environment.SOGOU_APP.length; i++) {
            currentVersion.append(Environment.getInstalldAppVersionCode(this.context, Environment.SOGOU_APP[i])).append(":");
        }
        return currentVersion.toString();
    }

    /**
     * Reports a change only while the SIM state is READY and the current serial is non-null. It
     * returns true when no serial was saved yet or when the saved one differs. A SIM that is
     * absent or not ready, or a null current serial, gives false even if a serial was saved
     * earlier. Reading the serial needs the phone-state permission on Android.
     */
    public boolean isSimChanged() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // The saved serial is read before the SIM state is checked. It is used only when the state
        // is READY.
        String sim = this.preferences.getString(this.context.getString(R.string.sim_serial_if_sim_changed), null);
        if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            String sim_current = tm.getSimSerialNumber();
            if (sim_current != null && sim != null && !sim_current.equals(sim))
                return true;
            else if(sim_current != null && sim == null)
                return true;
        }
        return false;
    }

    /**
     * Commits synchronously through the shared editor, so edits that other setters staged but have
     * not flushed are written too. It leaves pendingCommit unchanged. A null serial removes the
     * stored key instead of storing null, so isSimChanged reports a change as soon as a non-null
     * serial is read again.
     */
    public void saveSimSerial() {
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String sim = tm.getSimSerialNumber();
        if (sim != null)
            this.editor.putString(this.context.getString(R.string.sim_serial_if_sim_changed), sim);
        else this.editor.remove(this.context.getString(R.string.sim_serial_if_sim_changed));
        this.editor.commit();
    }

    public void setTextXSecond(String value, boolean nowSave) {
        this.editor.putString(this.context.getString(R.string.selectedkeyboard_lan_second), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public String getTextXSecond() {
        return this.preferences.getString(this.context.getString(R.string.selectedkeyboard_lan_second), null);
    }

    public boolean isReinstall() {
        return this.preferences.getBoolean(this.context.getString(R.string.reinstall), false);
    }

    public void setReinstall(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.reinstall), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }
        public boolean isConfusingSound() {
            return this.preferences.getBoolean(this.context.getString(R.string.pref_confusing_sound), false);

        }

        public void setConfusingSound(boolean confusin, boolean nowSave) {

            this.editor.putBoolean(this.context.getString(R.string.pref_confusing_sound), confusin);
            if (nowSave) {
                this.editor.commit();
                pendingCommit = false;
            } else {
                this.editor.apply();
                pendingCommit = true;
            }
        }

    public boolean isAutoShiftEnabled() {
        // Defaults to true when never written.
        return this.preferences.getBoolean(this.context.getString(R.string.auto_shift_flag), true);
    }

    public void setAutoShiftEnabled(boolean value, boolean nowSave) {
        this.editor.putBoolean(this.context.getString(R.string.auto_shift_flag), value);
        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public long getLongG(){
        return this.preferences.getLong(this.context.getString(R.string.pref_setting_g), 0);
    }

    public void setLongG(long value, boolean nowSave){
        this.editor.putLong(this.context.getString(R.string.pref_setting_g), value);

        if (nowSave) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    public int getDoubleExperiment() {
        // The value is kept as a string. An unset key reads as "1", which gives 1.
        return CommonUtil.parseInt(this.preferences.getString(this.context.getString(R.string.setting_is_double_experiment), "1"), 1);
    }

    /**
     * Writes only when isAOChecked() returns false. Otherwise nothing is staged or flushed, and
     * pendingCommit keeps its value.
     */
    public void setCharsModelFlag(boolean isExperiment, boolean nowSave) {
        if(!isAOChecked()){
            this.editor.putBoolean(this.context.getString(R.string.pref_chars_model_flag), isExperiment);
    		if (nowSave) {
    			this.editor.commit();
    			pendingCommit = false;
    		}
    		else {
    			this.editor.apply();
    			pendingCommit = true;
    		}
    	}
    }
    public static boolean sGlobalSwitch = false;
    public static boolean sGlobalOption = false;

    private static String sCachedValue;
    private static String sCachedText;

    private static String sCachedExtra;

    // 1 or 0 once the stroke gesture setting has been written, -1 before that
    private int mStrokeGestureState = -1;

    /**
     * Writes false to the tip-pending key whatever the caller wants; the argument only chooses how
     * the write is flushed. When it is true, commit() writes to disk before returning and blocks
     * this thread, and the boolean it returns is dropped. When it is false, apply() updates the
     * in-memory map at once and writes to disk in the background. pendingCommit records which
     * path the most recent flush took. Almost every setter below repeats this pattern.
     */
    public void clearTipPendingFlag(boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.online_speech_recognition_overtime), false);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isTipPending()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.online_speech_recognition_overtime), false);
    }

    public void increaseTipShownCount(boolean sync)
    {
        // This read followed by the write below is not atomic. Two callers interleaving can both
        // read the same count and lose one increment. After apply() the new count is already
        // visible to the next read, even before it reaches disk.
        int count = this.preferences.getInt(this.context.getString(R.string.offline_speech_func_total_tip_cnt), 0);
        this.editor.putInt(this.context.getString(R.string.offline_speech_func_total_tip_cnt), count + 1);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    // the tip may be shown while it has been counted at most twice
    public boolean canShowTip()
    {
        return this.preferences.getInt(this.context.getString(R.string.offline_speech_func_total_tip_cnt), 0) <= 2;
    }

    public String getRecordedValue()
    {
        // The default is the string "0", not an int. Callers get "0" until setRecordedValue stores
        // something.
        return this.preferences.getString(this.context.getString(R.string.pref_double_input_close), String.valueOf(0));
    }

    public void setRecordedValue(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.pref_double_input_close), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setAppsDownloaderShowSwitch(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_apps_downloader_show_switch), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getGateVoiceSearchConfig() {
        return this.preferences.getString(this.context.getString(R.string.key_gate_voice_search_config), null);
    }

    public void setForwardLastClipboard(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_pref_forward_last_clipboard), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isForwardLastClipboard()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_pref_forward_last_clipboard), false);
    }

    public void setForwardClipboard(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_pref_forward_clipboard), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isForwardClipboard()
    {
        // The default is true, so forwarding counts as on until false is stored explicitly.
        return this.preferences.getBoolean(this.context.getString(R.string.key_pref_forward_clipboard), true);
    }

    public void setProfileBirthdayDay(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_profile_birthday_day), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getProfileBirthdayDay() {
        return this.preferences.getString(this.context.getString(R.string.key_profile_birthday_day), null);
    }

    public void setProfileBirthdayMonth(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_profile_birthday_month), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getProfileBirthdayMonth()
    {
        return this.preferences.getString(this.context.getString(R.string.key_profile_birthday_month), null);
    }

    public void setMessageMon(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.key_message_mon), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public int getMessageMon()
    {
        return this.preferences.getInt(this.context.getString(R.string.key_message_mon), 0);
    }

    public void setMessageSogouFast(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_message_sogou_fast), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getMessageSogouFast()
    {
        return this.preferences.getString(this.context.getString(R.string.key_message_sogou_fast), null);
    }

    public void setMessageForum(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_message_forum), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getMessageForum()
    {
        return this.preferences.getString(this.context.getString(R.string.key_message_forum), null);
    }

    public boolean isPersianEnabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_key_persian_android_mobile), false);
    }

    public boolean isHebrewEnabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_key_hebrew_android_mobile), false);
    }

    public boolean isRussianEnabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_key_russian_android_mobile), false);
    }

    public boolean isArabicEnabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_key_arabic_android_mobile), false);
    }

    public void setPersianEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_persian_android_mobile), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setHebrewEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_hebrew_android_mobile), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setRussianEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_russian_android_mobile), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setArabicEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_arabic_android_mobile), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setKeyboard25ConfirmCode(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.pref_keyboard_25_confirm_code), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getKeyboard25ConfirmCode()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_keyboard_25_confirm_code), null);
    }

    public void setDeletedConfigVisible(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_deleted_config_visibility), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isDeletedConfigVisible()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_deleted_config_visibility), false);
    }

    public void setBrowserKeyboardRowPortrait(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.pref_browser_keyboard_row_portrait), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setBrowserKeyboardRowLandscape(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.pref_browser_keyboard_row_landscape), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setKeyboardClass(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.pref_keyboard_class), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * All four extra-language keys are staged on the editor first and flushed together. A single
     * commit or apply writes either the whole set or nothing.
     */
    public void setAllExtraLanguagesEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_hebrew_android_mobile), value);
        this.editor.putBoolean(this.context.getString(R.string.pref_key_persian_android_mobile), value);
        this.editor.putBoolean(this.context.getString(R.string.pref_key_arabic_android_mobile), value);
        this.editor.putBoolean(this.context.getString(R.string.pref_key_russian_android_mobile), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public int getCellKeyboardVersion() {
        // The version is stored as a string and parsed here. A stored value or resource default
        // that is not a decimal integer makes Integer.parseInt throw NumberFormatException to the
        // caller.
        return Integer.parseInt(this.preferences.getString(this.context.getString(R.string.key_cell_keyboard_version), this.context.getString(R.string.map_keyboard_version_default)));
    }

    public boolean isPinpt27KeyboardMaterial()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_key_pinpt27_keyboard_material), false);
    }

    public void setPinpt27KeyboardMaterial(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.pref_key_pinpt27_keyboard_material), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isGuideSwitchOn() {
        // Returns false unconditionally and never reads the stored key.
        return false;
    }

    // always stores false, whatever value is passed in
    public void resetGuideSwitch(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(2131233201), false);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isGuideShown()
    {
        return this.preferences.getBoolean(this.context.getString(2131233200), false);
    }

    /**
     * Always flushes with apply(), so the removal is visible in memory at once but may not yet be
     * on disk when this returns.
     */
    public void removeKey(final String key)
    {
        this.editor.remove(key);
        this.editor.apply();
    }

    /**
     * The id is resolved to its key string first. An id with no string resource makes getString
     * throw Resources.NotFoundException.
     */
    public void removeKeyById(int resId)
    {
        removeKey(this.context.getString(resId));
    }

    /**
     * The second argument is returned when the key is absent and may be null.
     */
    public String getStringById(int resId, final String defValue)
    {
        return this.preferences.getString(this.context.getString(resId), defValue);
    }

    public int getIntById(int resId, int defValue)
    {
        return this.preferences.getInt(this.context.getString(resId), defValue);
    }

    /**
     * Always flushes with apply() and never touches pendingCommit.
     */
    public void setBooleanById(int resId, boolean flag)
    {
        this.editor.putBoolean(this.context.getString(resId), flag);
        this.editor.apply();
    }

    /**
     * Always flushes with commit(), so this blocks until the int is on disk.
     */
    public void putIntById(int resId, int value)
    {
        this.editor.putInt(this.context.getString(resId), value);
        this.editor.commit();
    }

    /**
     * The arrays pair up by index: ids {a, b} with values {3, 7} store key(a)=3 and key(b)=7. When
     * the lengths differ, nothing is written or flushed and pendingCommit is left as it was.
     * Null arrays throw NullPointerException.
     */
    public void saveIntArrayPairs(int[] resIds, int[] values, final boolean flush)
    {
        if (resIds.length == values.length)
        {
            int i = 0;
            // Every pair is staged before a single flush, so all keys land in the same write.
            while (i < resIds.length)
            {
                this.editor.putInt(this.context.getString(resIds[i]), values[i]);
                i += 1;
            }
            // This is reached even for two empty arrays. In that case the flush carries only
            // whatever was already staged on the shared editor.
            if (flush)
            {
                this.editor.commit();
                pendingCommit = false;
                return;
            }
            this.editor.apply();
            pendingCommit = true;
        }
    }


    public void setLastUsedKeyboardSetting(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_last_used_keyboard_setting), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getLastUsedKeyboardSetting()
    {
        return this.preferences.getString(this.context.getString(R.string.key_last_used_keyboard_setting), "");
    }


    /**
     * Returns null when the key is absent or decryption throws. The exception is only printed, so
     * callers cannot tell a missing value from one that failed to decrypt.
     */
    public String getDecryptedString()
    {
        String str = null;
        String encryptedStr = this.preferences.getString(this.context.getString(R.string.key_sig_vf), null);
        if (encryptedStr != null) {
            try {
                str = CryptoUtil.decrypt(encryptedStr, "REPLACE_WITH_KEY");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return str;
    }

    public void setQueryHint(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_hint), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getQueryHint()
    {
        // The fallback comes from a string resource, so an unset hint follows the current locale's
        // resources.
        return this.preferences.getString(this.context.getString(R.string.key_query_hint), this.context.getString(R.string.default_value_query_hint));
    }

    public void setQueryHintMode(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_hint_mode), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getQueryHintMode()
    {
        // The mode is stored as a string; "1" is returned until one is saved.
        return this.preferences.getString(this.context.getString(R.string.key_query_hint_mode), "1");
    }

    public void setQueryChangeDefaultDialogLastInput(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_change_default_dialog_last_input), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getQueryChangeDefaultDialogLastInput()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_change_default_dialog_last_input), this.context.getString(R.string.default_value_query_change_default_dialog_last_input));
    }

    public void setShowEnglishQwertyKeyboard(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_show_english_qwerty_keyboard), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * The value is flushed before the reset below. After either commit() or apply(), the in-memory
     * preference already reads false by the time onInputReset runs.
     */
    public void setUnityConversationStatus(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(2131233205), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
        // A reset happens only when switching off and only if an input method instance exists;
        // switching on never triggers one.
        if ((!value) && (SogouIME.instance != null)) {
            SogouIME.instance.onInputReset();
        }
    }

    public void setAutoChangeSoftwareLayout(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_auto_change_software_layout), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isAutoChangeSoftwareLayout()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_auto_change_software_layout), true);
    }

    public boolean isShowEnglishQwertyKeyboard()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_show_english_qwerty_keyboard), true);
    }

    public void setDoubleSpacePeriodEnabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_enable_double_space_period), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isDoubleSpacePeriodEnabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_enable_double_space_period), false);
    }


    /**
     * The in-memory state is set before the write, so it changes even if the flush fails. It stays
     * -1 on an instance until this is first called and is not loaded from storage.
     */
    public void setStrokeGestureEnabled(boolean value, boolean sync)
    {
        if (value) {
            this.mStrokeGestureState = 1;
        } else {
            this.mStrokeGestureState = 0;
        }
        this.editor.putBoolean(this.context.getString(R.string.pref_key_stroke_gesture), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setShowPageScrollWindow(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_show_page_scrol_window), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * Reports true whenever isTestBuild() is true, regardless of the stored choice. Otherwise the
     * default is true.
     */
    public boolean isShowPageScrollWindow()
    {
        return (this.preferences.getBoolean(this.context.getString(R.string.key_show_page_scrol_window), true)) || (isTestBuild());
    }

    public void setShowDrawerEntrance(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_show_drawer_entrance), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * Same rule as isShowPageScrollWindow: a test build forces true, otherwise the stored value
     * with a default of true.
     */
    public boolean isShowDrawerEntrance()
    {
        return (this.preferences.getBoolean(this.context.getString(R.string.key_show_drawer_entrance), true)) || (isTestBuild());
    }

    /**
     * Always apply(), so the time is visible in memory at once but written to disk later.
     */
    public void setPermissionFirstGrantedTime(long time)
    {
        this.editor.putLong(this.context.getString(R.string.key_permission_first_granted_time), time);
        this.editor.apply();
    }

    public long getPermissionFirstGrantedTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_permission_first_granted_time), 0L);
    }

    public void setShowMenuHint(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_pref_show_menu_hint), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setCandidatePageDisabled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_candidate_page_disable), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isShowMenuHint()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_pref_show_menu_hint), false);
    }

    /**
     * The default is true, so paging counts as disabled until false is stored.
     */
    public boolean isCandidatePageDisabled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_candidate_page_disable), true);
    }

    public void setSettingsVersion(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.key_settings_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setShowAiKeyboardEntrance(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_show_ai_keyboard_entrance), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isShowAiKeyboardEntrance()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_show_ai_keyboard_entrance), true);
    }

    public String getVoiceInputLang()
    {
        return this.preferences.getString(this.context.getString(R.string.pref_key_voice_input_lang), null);
    }

    public long getLastLaunchTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_last_launch_time), 0L);
    }

    public long getActionTimeMs()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_action_time_ms), 0L);
    }

    public long getAppLastLoginTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_app_last_login_time), 0L);
    }

    /**
     * Stores the wall-clock time at the moment of the call and commits synchronously. A device
     * clock change shifts later comparisons against this value.
     */
    public void updateAppLastLoginTime()
    {
        this.editor.putLong(this.context.getString(R.string.key_app_last_login_time), System.currentTimeMillis());
        this.editor.commit();
    }

    public int getAppLastVersion()
    {
        return this.preferences.getInt(this.context.getString(R.string.key_app_last_version), 0);
    }

    /**
     * The key comes from a raw resource id rather than an R constant; setLastAutoCheckOtherTime writes the
     * same id.
     */
    public long getLastAutoCheckOtherTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.info_lastest_auto_check_other), 0L);
    }

    public long getActionTimeE()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_action_time_e), 0L);
    }

    /**
     * The key comes from a raw resource id rather than an R constant; setLastAutoCheckSharedObjectTime writes the
     * same id.
     */
    public long getLastAutoCheckSharedObjectTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.info_lastest_auto_check_shared_object), 0L);
    }

    public long getAppUpdateActionTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_app_update_action_time), 0L);
    }

    /**
     * Always apply() and never touches pendingCommit, unlike setAppUpdateActionId below.
     */
    public void setAppUpdateActionTime(long time)
    {
        this.editor.putLong(this.context.getString(R.string.key_app_update_action_time), time);
        this.editor.apply();
    }

    public String getAppUpdateActionId()
    {
        return this.preferences.getString(this.context.getString(R.string.key_app_update_action_id), "");
    }

    public void setAppUpdateActionId(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_app_update_action_id), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * The first long goes to the first-word version key and the second to the first-version key.
     * Swapping the arguments stores them crosswise without any error.
     */
    public void setSynonymVersions(long firstWordVersion, long firstVersion, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_query_service_synonym_first_word_version), firstWordVersion);
        this.editor.putLong(this.context.getString(R.string.key_query_service_synonym_first_version), firstVersion);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public long getSynonymFirstWordVersion()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_query_service_synonym_first_word_version), 0L);
    }

    public long getSynonymFirstVersion()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_query_service_synonym_first_version), 0L);
    }

    public void setSynonymAppVersion(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.key_query_service_synonym_app_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public int getSynonymAppVersion()
    {
        return this.preferences.getInt(this.context.getString(R.string.key_query_service_synonym_app_version), 0);
    }

    public void setPinyinFirstWordVersion(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_service_pinyin_first_word_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getPinyinFirstWordVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_pinyin_first_word_version), "");
    }

    /**
     * The argument order is first, synonym, correction. This differs from the order of the getters
     * below, so the key each argument lands on must be checked.
     */
    public void setPinyinVersions(String firstVersion, String synonymVersion, String correctionVersion, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_service_pinyin_first_version), firstVersion);
        this.editor.putString(this.context.getString(R.string.key_query_service_pinyin_synonym_version), synonymVersion);
        this.editor.putString(this.context.getString(R.string.key_query_service_pinyin_correction_version), correctionVersion);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getPinyinFirstVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_pinyin_first_version), "");
    }

    public String getPinyinCorrectionVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_pinyin_correction_version), "");
    }

    public String getPinyinSynonymVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_pinyin_synonym_version), "");
    }

    public String getBeauticonDataVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_beauticon_data_version), "");
    }

    public void setBeauticonDataVersion(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_service_beauticon_data_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getTrendingDataVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_trending_data_version), "");
    }

    public void setTrendingDataVersion(String value, boolean sync)
    {
        this.editor.putString(this.context.getString(R.string.key_query_service_trending_data_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setSpecialCharFontSwitch(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_query_service_special_char_font_switch), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isSpecialCharFontSwitch()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_query_service_special_char_font_switch), false);
    }

    public void setQuickwordFont(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_query_service_quickword_font_key), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isQuickwordFont()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_query_service_quickword_font_key), false);
    }

    public void setSharewordAppVersion(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.key_query_service_shareword_app_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public int getSharewordAppVersion()
    {
        return this.preferences.getInt(this.context.getString(R.string.key_query_service_shareword_app_version), 0);
    }

    public long getActionTimeFs()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_action_time_fs), 0L);
    }

    /**
     * The key comes from a raw resource id; setLastNetNotifyUpdateTime writes the same id.
     */
    public long getLastNetNotifyUpdateTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.info_lastest_update_net_notifi), 0L);
    }

    public void setActionTimeFs(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_action_time_fs), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setActionTimeSys(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_action_time_sys), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setActionTimeMac(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_action_time_mac), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    // stores the time both as a GMT string and as milliseconds
    public void setActionTimeMs(long value, boolean sync)
    {
        final Date d = new Date(value);
        this.editor.putString(this.context.getString(R.string.key_action_time_s_display), d.toGMTString());
        this.editor.putLong(this.context.getString(R.string.key_action_time_ms), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setAppLastVersion(int value, boolean sync)
    {
        this.editor.putInt(this.context.getString(R.string.key_app_last_version), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getQueryServiceModifyVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_modify_version), null);
    }

    public String getRemoveKeysOnNewInstallation()
    {
        return this.preferences.getString(this.context.getString(R.string.key_remove_keys_on_new_installation), null);
    }

    public String getQueryServiceRemoveVersion()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_remove_version), null);
    }

    public long getQueryServiceUpdateTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_query_service_update_time), 0L);
    }

    public void setQueryServiceUpdateTime(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_query_service_update_time), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setBiaoqingModifyTime(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.key_query_service_biaoqing_modify_time), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public void setPreviousVersionInstalled(boolean value, boolean sync)
    {
        this.editor.putBoolean(this.context.getString(R.string.key_previous_version_installed), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public boolean isPreviousVersionInstalled()
    {
        return this.preferences.getBoolean(this.context.getString(R.string.key_previous_version_installed), false);
    }

    public long getBiaoqingModifyTime()
    {
        return this.preferences.getLong(this.context.getString(R.string.key_query_service_biaoqing_modify_time), 0L);
    }

    /**
     * Writes the key that getLastAutoCheckSharedObjectTime reads, through the same raw resource id.
     */
    public void setLastAutoCheckSharedObjectTime(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.info_lastest_auto_check_shared_object), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * Writes the key that getLastAutoCheckOtherTime reads, through the same raw resource id.
     */
    public void setLastAutoCheckOtherTime(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.info_lastest_auto_check_other), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    /**
     * Writes the key that getLastNetNotifyUpdateTime reads, through the same raw resource id.
     */
    public void setLastNetNotifyUpdateTime(long value, boolean sync)
    {
        this.editor.putLong(this.context.getString(R.string.info_lastest_update_net_notifi), value);
        if (sync) {
            this.editor.commit();
            pendingCommit = false;
            return;
        }
        this.editor.apply();
        pendingCommit = true;
    }

    public String getTopBlogUrl()
    {
        return this.preferences.getString(this.context.getString(R.string.key_query_service_top_blog_url), null);
    }

    /**
     * True for both a missing key and a stored empty string.
     */
    public boolean isInputMethodUnset() {
        String strInputMethod = preferences.getString(context.getString(R.string.mdm_settings_str_key_input_method), "");
        if ("".equals(strInputMethod)) {
            return true;
        }
        return false;
    }

    /**
     * An empty or missing stored name falls back to a fixed name.
     */
    public String getInputMethodName() {
        String strInputMethod = preferences.getString(context.getString(R.string.mdm_settings_str_key_input_method), "");
        if (strInputMethod.equals("")) {
            strInputMethod = "sogou";
        }
        return strInputMethod;
    }

    /**
     * editor is shared by every setter, so commit() or apply() here also writes any puts still
     * waiting from other setters. pendingCommit is static and only shows whether the last write
     * through these setters was asynchronous.
     */
    public void setModeIndex(int index, boolean immed) {
        editor.putInt(context.getString(R.string.mdm_settings_int_modeindex), index);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public int getModeIndex() {
        return preferences.getInt(context.getString(R.string.mdm_settings_int_modeindex), 0);
    }

    public String getSavedManufacturer() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_manufacturer), "");
    }

    public String getSavedModel() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_model), "");
    }

    public void setSavedModel(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_model), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedBrand() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_brand), "");
    }

    public void setSavedBrand(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_brand), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedSerial() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_device_serial), "");
    }

    public void setSavedSerial(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_device_serial), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedUser() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_user), "");
    }

    public void setSavedUser(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_user), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedHardware() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_hardware), "");
    }

    public void setSavedHardware(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_hardware), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setSavedDisplay(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_display), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setNoMapOnKeyboard(boolean text) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_no_map_on_skb), text);
        // Always commits synchronously but leaves pendingCommit as it was.
        editor.commit();
    }

    public void setSavedVersion(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_key_version), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedVersion() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_key_version), "");
    }

    public void setSavedMarket(String text, boolean immed) {
        editor.putString(context.getString(R.string.mdm_settings_str_key_market), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedMarket() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_key_market), "");
    }

    public long getDeviceIdNumber() {
        return preferences.getLong(context.getString(R.string.mdm_settings_long_device_id), 0);
    }

    public void setDeviceIdNumber(long text, boolean immed) {
        editor.putLong(context.getString(R.string.mdm_settings_long_device_id), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    // On first access, derives the flag from the older string setting and stores it.
    public boolean migrateAndGetFirstRunFlag() {
        final String firstRunKey = context.getString(R.string.mdm_settings_b00v10);
        final String oldFirstRunKey = context.getString(R.string.mdm_settings_b00v9);


        // Runs only while the new key is absent, so the older string is read once and later writes
        // to it have no effect here. apply() updates the in-memory map at once, so the read below
        // already sees the value just written.
        if (!preferences.contains(firstRunKey)) {
            if (preferences.contains(oldFirstRunKey)) {
                // The older key must hold a String, or getString throws. A value equal to the
                // reference string maps to false, any other value to true, and a missing older key
                // also gives false.
                final String current = preferences.getString(
                        context.getString(R.string.mdm_settings_b00v9),
                        context.getString(R.string.reference_TeSt));
                if (current.equals(context.getString(R.string.reference_TeSt))) {
                    editor.putBoolean(firstRunKey, false);
                } else {
                    editor.putBoolean(firstRunKey, true);
                }
            } else {
                editor.putBoolean(firstRunKey, false);
            }
            editor.apply();
        }

        return preferences.getBoolean(context.getString(R.string.mdm_settings_b00v10), false);
    }

    // On first access, copies the older int setting, shifting values of 1 and above by 3.
    public int getMigratedIntSetting() {
        final String newKey = context.getString(R.string.mdm_settings_i01v1);
        final String oldKey = context.getString(R.string.mdm_settings_i00v36);

        // Copied only once. An older value of 1 becomes 4 and 2 becomes 5; 0 and negatives are
        // kept. With no older key the result is 0. The value is committed synchronously before it
        // is read back.
        if (!preferences.contains(newKey)) {
            if (preferences.contains(oldKey)) {
                int oldValue = preferences.getInt(
                        context.getString(R.string.mdm_settings_i00v36), 1);
                if (oldValue >= 1) {
                    editor.putInt(newKey, oldValue + 3);
                } else {
                    editor.putInt(newKey, oldValue);
                }
            } else {
                editor.putInt(newKey, 0);
            }
            editor.commit();
        }
        return preferences.getInt(newKey, 0);
    }

    public void setDownConfigVersion(int text, boolean immed) {
        editor.putInt(context.getString(R.string.mdm_settings_int_downconfigver), text);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public int getDownConfigVersion() {
        return preferences.getInt(context.getString(R.string.mdm_settings_int_downconfigver), 0);
    }

    public void saveTrialDates(boolean immed) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long curDate = System.currentTimeMillis();
        Date dCurDate = new Date(curDate);
        // 72 * 3600 * 1000 is 259,200,000 ms, which fits in an int before it is added to the long,
        // so the end time is exactly three days after the store time. Both are formatted to the
        // minute in the default time zone.
        Date dAfter3 = new Date(curDate + 72 * 3600 * 1000);// 72 = 3 * 24
        editor.putString(context.getString(R.string.mdm_settings_str_storetime), sdf.format(dCurDate));
        editor.putString(context.getString(R.string.mdm_settings_str_timeend), sdf.format(dAfter3));
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getStoreTime() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_storetime), "");
    }

    public String getEndTime() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_timeend), "");
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean getCaptureCancelStatus() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_b00v6), true);
    }

    public int getCallDubVersion() {
        return preferences.getInt(context.getString(R.string.mdm_settings_int_calldubversion), 0);
    }

    public long getDownServerInterval() {
        return preferences.getLong(context.getString(R.string.mdm_settings_long_downserverinv), 0);
    }

    public void setDownServerInterval(long key, boolean immed) {
        editor.putLong(context.getString(R.string.mdm_settings_long_downserverinv), key);
        if (immed) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setServerInv(String timestamp, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_serverinv), timestamp);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Defaults to null rather than "", so callers must handle an absent value.
     */
    public String getServerInv() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_serverinv), null);
    }

    public void setCid(String cid, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_cid), cid);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getCid() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_cid), "");
    }

    public void setDefCid(String defcid, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_defcid), defcid);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getDefCid() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_defcid), "");
    }

    public void setImei(String imei, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_imei), imei);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getImei() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_imei), "");
    }

    public String getImsi() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_imsi), "");
    }

    public void setImsi(String imsi, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_imsi), imsi);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setSavedKey(String key, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_key), key);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getSavedKey() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_key), "");
    }

    public void setAgreementTested(boolean flag, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_agreement_tested), flag);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isAgreementTested() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_agreement_tested), false);
    }

    /**
     * Defaults to null when the key is absent.
     */
    public String getSavedMd5() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_md5), null);
    }

    public void setSavedMd5(String key, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_md5), key);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Priority is defcid, then imei, then imsi; the first non-empty one wins. defcid and imei are
     * trimmed before the test, imsi is not, so a whitespace-only imsi is returned unchanged.
     * Lowercasing uses the default locale.
     */
    public String getFirstNonEmptyLowercase() {
        String defCid = getDefCid().trim().toLowerCase();
        String imei = getImei().trim().toLowerCase();
        String imsi = getImsi().toLowerCase();
        if (defCid == null || defCid.equals("")) {
            if (imei == null || imei.equals("")) {
                if (imsi == null || imsi.equals("")) {
                    return "";
                } else {
                    return imsi;
                }
            } else {
                return imei;
            }
        } else {
            return defCid;
        }
    }

    public int getResetCounter() {
        return preferences.getInt(context.getString(R.string.mdm_settings_ow_int_to_reset_counter), 0);
    }

    public void updateResetCounter(boolean reset) {
        // The counter counts up from 0 unless reset. The active flag is cleared whenever the new
        // value is not negative; a stored Integer.MAX_VALUE wraps to a negative value and leaves
        // the flag set.
        int samA = reset ? 0 : getResetCounter() + 1;
        editor.putInt(context.getString(R.string.mdm_settings_ow_int_to_reset_counter), samA);
        editor.commit();
        if (samA >= 0) {
            SogouIME.resetCounterActive = false;
        }
    }

    /**
     * True only when a negative value was stored directly, since the counter methods here only
     * write 0 or count up.
     */
    public boolean isResetCounterNegative() {
        return getResetCounter() < 0;
    }

    public int getResourceCounter() {
        return preferences.getInt(context.getString(R.string.mdm_settings_ow_int_resource_c_counter), 0);
    }

    public void updateResourceCounter(boolean reset, boolean immediate) {
        // Same counting rule as updateResetCounter, but the write may be asynchronous depending on
        // immediate.
        int samB = reset ? 0 : getResourceCounter() + 1;
        editor.putInt(context.getString(R.string.mdm_settings_ow_int_resource_c_counter), samB);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
        if (samB >= 0) {
            SogouIME.resourceCounterActive = false;
        }
    }

    public boolean isResourceCounterNegative() {
        return getResourceCounter() < 0;
    }

    /**
     * Defaults to null when the key is absent.
     */
    public String getUpdateCover() {
        return preferences.getString(context.getString(R.string.mdm_settings_str_updatestr_cover), null);
    }

    public void setUpdateCover(String content, boolean immediate) {
        editor.putString(context.getString(R.string.mdm_settings_str_updatestr_cover), content);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setCellPhoneFlag(boolean alive, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_CellPhone), alive);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Defaults to true when the key is absent.
     */
    public boolean getCellPhoneFlag() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_CellPhone), true);
    }

    public void setKeyTeFlag(boolean isSo, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_key_TE), isSo);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getKeyTeFlag() {
        // Uses the static defaultVisible as the default, so reassigning that field changes the
        // result while the key is unset.
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_key_TE), defaultVisible);
    }

    public void setHideSmallCandidateWindow(boolean enabled, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_hide_small_candidate_window), enabled);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isHideSmallCandidateWindow() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_hide_small_candidate_window), true);
    }

    public void setShowToolbar(boolean enabled, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_show_toolbar), enabled);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isShowToolbar() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_show_toolbar), true);
    }

    /** Data connections allowed: what the connection prompt's answer keeps (setBooleanSettingAz). */
    public void setAllowDataConnection(boolean agreed, boolean immediate) {
        editor.putBoolean(context.getString(R.string.pref_boolean_setting_az), agreed);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getAllowDataConnection() {
        return preferences.getBoolean(context.getString(R.string.pref_boolean_setting_az), false);
    }

    public void setDataConnectAllowed(boolean agreed, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_data_connect_allowed), agreed);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setServerUrlBack(boolean agreed, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_str_serverurl_back), agreed);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Uses the static autoUpgradeFlagB as the default, so reassigning that field changes the
     * result while the key is unset.
     */
    public boolean isServerUrlBack() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_str_serverurl_back), autoUpgradeFlagB);
    }

    public boolean isSymbolLineShown() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_W00v15), true);
    }

    /**
     * Defaults to null when the key is absent.
     */
    public String getUpdateNumber() {
        return preferences.getString(context.getString(R.string.mdm_settings_updatestr_no), null);
    }

    public boolean isQuickEnabled() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_KEY_QUICK), false);
    }

    // Select flag as the tens digit, allow flag as the units digit.
    public int getDataConnectionMode() {
        // Packs both flags into one int: 0 = neither, 1 = allow only, 10 = select only, 11 = both.
        boolean manualSetting = preferences.getBoolean(context.getResources().getString(
                R.string.mdm_settings_boo_gprs_setting_select),
                false);

        boolean allow = preferences.getBoolean(context.getResources().getString(
                R.string.mdm_settings_boo_gprs_setting_allow), false);

        return (manualSetting ? 1 : 0) * 10 + (allow ? 1 : 0);
    }

    public void setGprsManualSetting(boolean agreed, boolean imediate) {
        editor.putBoolean(
                context.getString(R.string.mdm_settings_boo_gprs_manual_setting),
                agreed);

        if (imediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    // On first access, takes the value from the select setting and stores it.
    public boolean isGprsManualSetting() {
        final String gprsManual = context.getString(R.string.mdm_settings_boo_gprs_manual_setting);
        final boolean gprsManualBefore = preferences.contains(gprsManual);
        // The first call copies the select flag into the manual key through an apply(), which also
        // sets pendingCommit. Later calls read only the manual key, so changes to the select flag
        // no longer carry over.
        if (!gprsManualBefore) {
            boolean selectGprs = preferences.getBoolean(context.getResources().getString(
                    R.string.mdm_settings_boo_gprs_setting_select),
                    false);

            setGprsManualSetting(selectGprs, false);
            return selectGprs;
        } else {
            return preferences.getBoolean(
                    context.getString(R.string.mdm_settings_boo_gprs_manual_setting), false);
        }
    }

    public boolean isGprsDataAutoAllowed() {
        return preferences.getBoolean(
                context.getString(R.string.mdm_settings_boo_gprs_data_auto_allow), false);
    }


    public void setGprsDataAutoAllowed(boolean enabled, boolean immediate) {
        editor.putBoolean(
                context.getString(R.string.mdm_settings_boo_gprs_data_auto_allow),
                enabled);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setNoNewWordSet(boolean enabled, boolean immediate) {
        editor.putBoolean(
                context.getString(R.string.mdm_settings_boo_no_new_word_set),
                enabled);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isNoNewWordSet() {
        return preferences.getBoolean(
                context.getString(R.string.mdm_settings_boo_no_new_word_set),
                false);
    }

    /**
     * 设置long类型的设定项
     *
     * @param key
     * @param value
     * @param immediate
     */
    public void setLongSetting(String key, long value, boolean immediate) {
        // The key is used as given, not looked up as a resource.
        editor.putLong(key, value);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public long getLongSetting(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 设置int类型的设定项
     *
     * @param key
     * @param value
     * @param immediate
     */
    public void setIntSetting(String key, int value, boolean immediate) {
        editor.putInt(key, value);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public void setBooleanSetting(String key, boolean value, boolean immediate) {
        editor.putBoolean(key, value);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getBooleanSetting(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setStringSetting(String key, String value, boolean immediate) {
        editor.putString(key, value);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * The second argument is the default returned when the key is absent.
     */
    public String getStringSetting(String key, String value) {
        return preferences.getString(key, value);
    }

    public String getSettingVersionTag() {
        return "2";
    }

    /**
     * 0 when the package lookup fails.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ignore(e.toString());
        }
        return versionCode;
    }

    public String getVersionCodeAsString() {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            ignore(e.toString());
        }
        return String.valueOf(versionCode);
    }

    /**
     * -1 for a null or empty name and for a package that is not installed, unlike getVersionCode,
     * which gives 0 on failure.
     */
    public int getPackageVersionCode(String packageName) {
        int versionCode = -1;
        if (packageName != null && !"".equals(packageName)) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return versionCode;
    }

    public String getSdkVersionString() {
        return String.valueOf(SystemPropertiesReflect.getSdkVersion());
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getSerialNumber() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. Any
            // failure, including a missing class or method, gives null.
            return (String) (get.invoke(c, "ro.serialno"));
        } catch (Exception ex) {
        }
        return null;
    }

    public int getActiveNetworkType() {
        try {
            // getActiveNetworkInfo is called twice; if the network drops in between, the exception
            // is caught and -1 is returned. -1 also means no manager or no active network.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                return connectivityManager.getActiveNetworkInfo().getType();
            } else {
                return -1;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    public String getNetworkTypeName() {
        int type = getActiveNetworkType();
        if (type == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            // Appends the telephony type number, so LTE gives "mobile-13".
            return "mobile-" + getNetworkType();
        } else {
            return "unknown";
        }
    }

    public int getNetworkType() {
        return telephonyManager.getNetworkType();
    }

    public boolean isCellularNetworkType(final int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return true;
            default:
                return false;
        }
    }

    public boolean isWifiLikeNetworkType(final int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * CDMA is true here and in isWifiLikeNetworkType, and the EVDO, EHRPD and HSPAP types are true
     * here and in isCellularNetworkType, so these sets overlap.
     */
    public boolean isHighSpeedNetworkType(final int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return true;
            default:
                return false;
        }
    }

    public boolean isLteNetworkType(final int networkType) {
        return networkType == TelephonyManager.NETWORK_TYPE_LTE;
    }

    public String getCarrierName() {
        return telephonyManager.getNetworkOperatorName();
    }

    /**
     * null when the package lookup fails.
     */
    public String getVersionName() {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ignore(e.toString());
        }
        return versionName;
    }

    public String getStatusText() {
        String ds = context.getString(R.string.status_bar_unitedinstaller_applement_DE);
        if (ds == null)
            ds = " ";
        return ds;
    }

    public String getOptionText() {
        String owt = context.getString(R.string.optionitm_content_NormalWord);
        if (owt == null)
            owt = " ";
        return owt;
    }

    /**
     * Falls back step by step: telephony device id, then the Android ID if that id is null, empty
     * or all zeros, then the Wi-Fi MAC or Android ID when the id is null. "00000000" is returned
     * only if an exception is thrown before did is reassigned.
     */
    public String getDeviceIdentifier() {
        String did = "00000000";
        try {
            // cachedDeviceId is static and shared with getDeviceIdOrEmpty. Once a non-null id is
            // read it is never queried again; a null result is queried again on every call.
            if (cachedDeviceId == null) {
                cachedDeviceId = telephonyManager.getDeviceId();
            }
            did = cachedDeviceId;
            if (did != null) {
                // isRepeatedChar is also true for an empty string, so an empty device id takes the
                // Android ID path too.
                if (isRepeatedChar(did, '0')) {
                    did = getAndroidID();
                }
            } else {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                if (info == null || info.getMacAddress() == null) {
                    did = getAndroidID();
                } else {
                    did = info.getMacAddress();
                }

            }
        } catch (SecurityException e) {
        } catch (Exception e) {
        }

        return did;
    }

    /**
     * Shares the static cache with getDeviceIdentifier; an empty string means the id was null or
     * the call threw.
     */
    public String getDeviceIdOrEmpty() {
        String did = null;
        try {
            if (cachedDeviceId == null) {
                cachedDeviceId = telephonyManager.getDeviceId();
            }
            did = cachedDeviceId;

        } catch (Exception e) {
        }

        return did != null ? did : "";
    }

    /**
     * Empty for a missing Wi-Fi service, no connection info, a null MAC or any exception.
     */
    public String getMacAddressOrEmpty() {
        String macA = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            macA = info == null ? "" : info.getMacAddress();
        } catch (Exception e) {
        }
        return macA != null ? macA : "";
    }

    /**
     * Hashes the identifier followed by the MAC, so an identifier "abc" with no MAC hashes just
     * "abc". If MD5 is unavailable the raw identifier is returned instead, fetched a second time.
     */
    public String getDeviceHash() {
        String did = getDeviceIdentifier() + getMacAddressOrEmpty();
        try {
            did = CoreString.getMD5(did);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return getDeviceIdentifier();
        }
        return did;
    }

    public String getAndroidID() {
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidID;
    }

    /**
     * True for null, for the empty string, and for any string made only of c, such as "0000".
     */
    public boolean isRepeatedChar(String s, char c) {
        if (s == null) {
            return true;
        }
        int sum = s.length();
        for (int i = 0; i < sum; i++) {
            if (s.charAt(i) != c) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the fixed fallback whenever the subscriber id is null or the call throws.
     */
    public String getSubscriberIdOrDefault() {
        String subcriberId = null;
        try {
            subcriberId = telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }

        return subcriberId != null ? subcriberId : "310260000000000";
    }

    /**
     * Only a missing key counts as unset; a stored empty string is returned as it is. The default
     * is committed synchronously on first use and pendingCommit is not touched.
     */
    public String getOrCreateUserId() {
        String uid = preferences.getString(context.getString(R.string.mdm_settings_user_id), null);
        if (uid == null) {
            editor.putString(context.getString(R.string.mdm_settings_user_id), getDefaultUserId());
            editor.commit();
            uid = getDefaultUserId();
        }
        return uid;
    }

    public String getDefaultUserId() {
        // Cached per instance. If the resource is empty, the lookup repeats on each call.
        if (mCachedKey.equals("")) {
            mCachedKey = context.getString(R.string.default_user_id);
        }
        return mCachedKey;
    }

    public String getBlankValue() {
        return "";
    }

    public String getStoredKeyValue() {
        // The key is read again after saveShortDate runs instead of reusing the first null result.
        if (preferences.getString(context.getString(R.string.mdm_app), null) == null) {
            saveShortDate();
        }
        return preferences.getString(context.getString(R.string.mdm_app), null);
    }

    /**
     * Every key is a string resource resolved through context, and all setters share one editor,
     * so edits staged by one setter are written by whichever commit or apply runs next.
     */
    public static boolean defaultDisabled = false;
    public static boolean defaultHidden = false;

    public void scheduleOneHourCheck() {
        int interval = 1;
        String str = "sogou.action.excute.for.one.hour";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        // Request code 0 and no flags: PendingIntents match on action and component, so each
        // action owns one alarm, and calling this again replaces the earlier alarm rather than
        // adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = getLastOneHourCheckTime();
        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        // A last time of 0 means no check has been recorded, and it is handled like an overdue
        // check.
        if (last != 0) {
            // The interval is computed in int: 1 hour is 3,600,000 ms. If the last check is
            // overdue, the alarm fires 5 minutes from now rather than at once; otherwise it fires
            // one interval after the last check.
            if (now - last >= (interval * 60 * 60 * 1000))
            {
                c.setTimeInMillis(now);
                c.add(Calendar.MINUTE, 5);
            } else {
                c.setTimeInMillis(last);
                c.add(Calendar.HOUR, interval);
            }
        } else {
            c.setTimeInMillis(now);
            c.add(Calendar.MINUTE, 5);
        }
        // Set next alarm date
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time and does not wake the device; a trigger time already in the
        // past fires right away.
        am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
    }

    public void scheduleSixHourCheck() {
        int interval = 6;
        String str = "sogou.action.excute.for.six.hour";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = getLastSixHourCheckTime();

        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (last != 0) {
            if (now - last >= (interval * 60 * 60 * 1000))
            {
                c.setTimeInMillis(now);
                c.add(Calendar.MINUTE, 5);
            } else {
                c.setTimeInMillis(last);
                c.add(Calendar.HOUR, interval);
            }
        } else {
            c.setTimeInMillis(now);
            c.add(Calendar.MINUTE, 5);
        }
        // Set next alarm date
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);

    }

    public void scheduleHalfDayCheck() {
        int interval = 12;
        String str = "sogou.action.excute.for.half.day";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = getLastHalfDayCheckTime();

        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (last != 0) {
            if (now - last >= (interval * 60 * 60 * 1000))
            {
                c.setTimeInMillis(now);
                c.add(Calendar.MINUTE, 5);
            } else {
                c.setTimeInMillis(last);
                c.add(Calendar.HOUR, interval);
            }
        } else {
            c.setTimeInMillis(now);
            c.add(Calendar.MINUTE, 5);
        }
        // Set next alarm date
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
    }

    public void scheduleOneDayCheck() {
        int interval = 24;
        String str = "sogou.action.excute.for.one.day";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = getLastOneDayCheckTime();

        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (last != 0) {
            // 24 hours is 86,400,000 ms. An overdue daily check waits 10 minutes, not the 5 used
            // by the shorter intervals.
            if (now - last >= (interval * 60 * 60 * 1000))
            {
                c.setTimeInMillis(now);
                c.add(Calendar.MINUTE, 10);
            } else {
                c.setTimeInMillis(last);
                c.add(Calendar.HOUR, interval);
            }
        } else {
            c.setTimeInMillis(now);
            c.add(Calendar.MINUTE, 10);
        }
        // Set next alarm date
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
    }

    public void scheduleOneWeekCheck() {
        int interval = 168;
        String str = "sogou.action.excute.for.one.week";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = getLastOneWeekCheckTime();

        long now = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        if (last != 0) {
            // 168 hours is 604,800,000 ms, which still fits in an int. An interval above about 596
            // hours would wrap, because this product is not computed in long.
            if (now - last >= (interval * 60 * 60 * 1000))
            {
                c.setTimeInMillis(now);
                c.add(Calendar.MINUTE, 10);
            } else {
                c.setTimeInMillis(last);
                c.add(Calendar.HOUR, interval);
            }
        } else {
            c.setTimeInMillis(now);
            c.add(Calendar.MINUTE, 10);
        }
        // Set next alarm date
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, c.getTimeInMillis(), pendingIntent);
    }

    public void broadcastUpgradeIfDue(int days) {
        long now = System.currentTimeMillis();
        long last = getLastUpgradeCheckTime();
        boolean shouldExecute = true;
        if (last != 0) {
            // The check is due after the given number of days plus a 10 second margin. The long
            // literals keep the product out of int range; for example, days = 30 gives
            // 2,592,010,000 ms, which an int cannot hold.
            if (now - last >= (days * 24L * 3600L * 1000L) + 10000L)
                shouldExecute = true;
            else
                shouldExecute = false;
        } else {
            // first time
            if (skipFirstUpgradeCheck())
                shouldExecute = false;
        }
        // With no recorded check, skipFirstUpgradeCheck alone decides whether the broadcast goes
        // out.
        if (shouldExecute) {
            // Any exception from sending is swallowed, so the caller never learns whether the
            // broadcast was sent.
            try {
                Intent intent = new Intent(context, AutoUpgradeReceiver.class);
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * at is an absolute wall-clock time in milliseconds. Start and end use different actions, so
     * each keeps its own alarm.
     */
    public void scheduleMcdCooperStart(long at) {
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.mcd.cooper.start");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, at, pendingIntent);
    }

    public void scheduleMcdCooperEnd(long at) {
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.mcd.cooper.end");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, at, pendingIntent);
    }

    public void broadcastDictSyncIfDue(long delta) {
        long now = System.currentTimeMillis();
        long last = getLastCheckTime();
        boolean shouldExecute = true;
        if (last != 0) {
            // delta is in milliseconds and gets no added margin. With no recorded check, the
            // broadcast is always sent.
            if (now - last >= delta)
                shouldExecute = true;
            else
                shouldExecute = false;
        }
        if (shouldExecute) {
            try {
                Intent intent = new Intent(context, AutoUpgradeReceiver.class);
                intent.setAction("sogou.action.autosyncdict");
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    public void broadcastSyncIfDue(double hours) {
        long now = System.currentTimeMillis();
        long last = getLastSyncTime();
        boolean shouldExecute = true;
        if (last != 0) {
            // hours may be fractional: 0.5 gives 1,800,000 + 10,000 = 1,810,000 ms, and the cast
            // drops any fraction of a millisecond.
            if (now - last >= (long) (hours * 3600 * 1000) + 10000)
                shouldExecute = true;
            else
                shouldExecute = false;
        }
        if (shouldExecute) {
            try {
                Intent intent = new Intent(context, AutoUpgradeReceiver.class);
                intent.setAction("sogou.action.autosync");
                context.sendBroadcast(intent);
            } catch (Exception e) {
            }
        }
    }

    public void broadcastSync() {
        try {
            Intent intent = new Intent(context, AutoUpgradeReceiver.class);
            intent.setAction("sogou.action.autosync");
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }

    public void scheduleSyncAlarm(double hours) {
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        // This intent has no action, so it matches only other no-action intents for this receiver,
        // and the alarm replaces the previous one set here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // For example, hours = 2 schedules the alarm 7,200,000 ms from now.
        long nextTime = System.currentTimeMillis() + (long) (hours * 3600 * 1000);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, nextTime, pendingIntent);
    }

    public void cancelSaveThemeAlarm() {
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.save.pc.theme.name");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    public void scheduleSaveThemeAlarm() {
        // Cancel first so that at most one save-theme alarm is pending.
        cancelSaveThemeAlarm();
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.save.pc.theme.name");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        // 3 days later
        long nextTime = System.currentTimeMillis() + 259200000L;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, nextTime, pendingIntent);
    }

    public boolean isUpdateAliveEnabled() {
        boolean yesNo = true;
        yesNo = preferences.getBoolean(context.getString(R.string.option_a), true);
        return yesNo;
    }

    public boolean isUpdateAliveOnMobileAllowed() {
        boolean autoChooseRecom = true;
        autoChooseRecom = preferences.getBoolean(context.getString(R.string.option_b), true);
        return autoChooseRecom;
    }

    public boolean isNetNotifyEnabled() {
        boolean showFavorSearch = true;
        showFavorSearch = preferences.getBoolean(context.getString(R.string.option_c), true);
        return showFavorSearch;
    }

    public boolean isAutoUpgradeEnabled() {
        boolean yesOrno = true;
        yesOrno = preferences.getBoolean(context.getString(R.string.option_d), true);
        return yesOrno;
    }

    public boolean isOptionE() {
        boolean autoQuanpin = true;
        autoQuanpin = preferences.getBoolean(context.getString(R.string.option_e), true);
        return autoQuanpin;
    }

    public boolean isOptionF() {
        boolean autoChooseLong = true;
        autoChooseLong = preferences.getBoolean(context.getString(R.string.option_f), true);
        return autoChooseLong;
    }

    public boolean isBackgroundRequestEnabled() {
        return preferences.getBoolean(context.getString(R.string.option_g), true);
    }

    public boolean isNetSwitchRequestEnabled() {
        return preferences.getBoolean(context.getString(R.string.option_h), true);
    }

    public void setOptionF(boolean autoChooseLong, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_f), autoChooseLong);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionI() {
        return preferences.getBoolean(context.getString(R.string.option_i), true);
    }

    public void setOptionI(boolean noscanSearch, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_i), noscanSearch);
        commitOrApply(fromUI, true);
    }

    public void setLongOptionA(long currentRegionCode, boolean fromUI) {
        editor.putLong(context.getString(R.string.long_option_a), currentRegionCode);
        commitOrApply(fromUI, true);
    }

    public void setOptionJ(boolean autoSearch, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_j), autoSearch);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionJ() {
        // This option defaults to false, while most boolean options here default to true.
        return preferences.getBoolean(context.getString(R.string.option_j), false);
    }

    public void setLongOptionB(long config_modified_time, boolean fromUI) {
        editor.putLong(context.getString(R.string.long_option_b), config_modified_time);
        commitOrApply(fromUI, true);
    }

    public long getLongOptionB() {
        return preferences.getLong(context.getString(R.string.long_option_b), 0L);
    }

    public void setSelectedCellDictNames(String config_modified_link, boolean fromUI) {
        editor.putString(context.getString(R.string.text_option_a), config_modified_link);
        commitOrApply(fromUI, true);
    }

    public String getSelectedCellDictNames() {
        return preferences.getString(context.getString(R.string.text_option_a), "");
    }

    public void setAliveInputReportPending(boolean rotateOrNot, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_k), rotateOrNot);
        commitOrApply(fromUI, true);
    }

    public boolean isAliveInputReportPending() {
        return preferences.getBoolean(context.getString(R.string.option_k), true);
    }

    public void setLongOptionC(long config_modified_time, boolean fromUI) {
        editor.putLong(context.getString(R.string.long_option_c), config_modified_time);
        commitOrApply(fromUI, true);
    }

    public long getLongOptionC() {
        return preferences.getLong(context.getString(R.string.long_option_c), 0L);
    }

    public void setAliveAppReportPending(boolean showModeSwitch, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_l), showModeSwitch);
        commitOrApply(fromUI, true);
    }

    public boolean isAliveAppReportPending() {
        return preferences.getBoolean(context.getString(R.string.option_l), true);
    }

    public boolean isKeepCandidatesEnabled() {
        return preferences.getBoolean(context.getString(R.string.option_m), false);
    }

    public void setKeepCandidatesEnabled(boolean enableNotify, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_m), enableNotify);
        commitOrApply(fromUI, true);
    }

    public void setOptionN(boolean enableVibrator, boolean calledFromUI) {
        editor.putBoolean(context.getString(R.string.option_n), enableVibrator);
        commitOrApply(calledFromUI, true);
    }

    public boolean isOptionN() {
        return preferences.getBoolean(context.getString(R.string.option_n), false);
    }

    public void setIntOptionA(int vibratorDuration, boolean calledFromUI) {
        // The value is stored as a string, so it must be read with getString; the getter passes 2
        // as the fallback to CommonUtil.parseInt.
        editor.putString(context.getString(R.string.int_option_a), "" + vibratorDuration);
        commitOrApply(calledFromUI, true);
    }

    public int getIntOptionA() {
        // The default is a string because the key holds text; reading this key with getInt would
        // throw ClassCastException.
        String sDura = preferences.getString(context.getString(R.string.int_option_a), "2");
        return CommonUtil.parseInt(sDura, 2);
    }

    public boolean isOptionO() {
        return preferences.getBoolean(context.getString(R.string.option_o), false);
    }

    public int getIntOptionB() {
        return preferences.getInt(context.getString(R.string.int_option_b), -328966);
    }

    public void setOptionO(boolean dualDisplayMode, boolean calledFromUI) {
        editor.putBoolean(context.getString(R.string.option_o), dualDisplayMode);
        commitOrApply(calledFromUI, true);
    }

    public int getIntOptionC() {
        return preferences.getInt(context.getString(R.string.int_option_c), 0);
    }

    public void setIntOptionC(int currentPreedCandpageIndex, boolean fromUI) {
        editor.putInt(context.getString(R.string.int_option_c), currentPreedCandpageIndex);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionP() {
        return preferences.getBoolean(context.getString(R.string.option_p), false);
    }

    public void setOptionP(boolean noRedTip) {
        editor.putBoolean(context.getString(R.string.option_p), noRedTip);
        // Written synchronously whatever the caller, unlike the setters that go through
        // commitOrApply.
        editor.commit();
    }

    public boolean isOptionQ() {
        return preferences.getBoolean(context.getString(R.string.option_q), false);
    }

    public void setOptionQ(boolean recorderTip) {
        editor.putBoolean(context.getString(R.string.option_q), recorderTip);
        editor.commit();
    }

    public boolean isOptionR() {
        return preferences.getBoolean(context.getString(R.string.option_r), false);
    }

    public void setOptionR(boolean updated) {
        editor.putBoolean(context.getString(R.string.option_r), updated);
        editor.commit();
    }

    public String getTextOptionB() {
        return preferences.getString(context.getString(R.string.text_option_b), "");
    }

    public void setIntOptionD(int previousCandiPage, boolean calledByUI, boolean isMainIME) {
        editor.putInt(context.getString(R.string.int_option_d), previousCandiPage);
        // When isMainIME is false, the value is only staged in the editor and is not written here.
        commitOrApply(calledByUI, isMainIME);
    }

    public int getIntOptionD() {
        return preferences.getInt(context.getString(R.string.int_option_d), 2);
    }

    public boolean isOptionS() {
        return preferences.getBoolean(context.getString(R.string.option_s), true);
    }

    public void setOptionS(boolean isAutoZh, boolean calledFromUI) {
        editor.putBoolean(context.getString(R.string.option_s), isAutoZh);
        commitOrApply(calledFromUI, true);
    }

    public boolean isOptionT() {
        return preferences.getBoolean(context.getString(R.string.option_t), false);
    }

    public boolean isOptionU() {
        return preferences.getBoolean(context.getString(R.string.option_u), false);
    }

    public void setOptionU(boolean isBest, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_u), isBest);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionV() {
        return preferences.getBoolean(context.getString(R.string.option_v), false);
    }

    public void setOptionV(boolean reportAll) {
        editor.putBoolean(context.getString(R.string.option_v), reportAll);
        editor.commit();
    }

    public boolean isOptionW() {
        // Always false; no preference is read.
        return false;
    }

    public void setOptionX(boolean isFlashError) {
        editor.putBoolean(context.getString(R.string.option_x), isFlashError);
        editor.commit();
    }

    public boolean isOptionX() {
        return preferences.getBoolean(context.getString(R.string.option_x), false);
    }

    public boolean isOptionY() {
        return preferences.getBoolean(context.getString(R.string.option_y), true);
    }

    public void setOptionY(boolean keyBoxTip, boolean isMainIME) {
        editor.putBoolean(context.getString(R.string.option_y), keyBoxTip);
        commitOrApply(isMainIME, true);
    }

    public int getIntOptionE() {
        return preferences.getInt(context.getString(R.string.int_option_e), 0);
    }

    public void setIntOptionE(int integer, boolean b) {
        editor.putInt(context.getString(R.string.int_option_e), integer);
        commitOrApply(b, true);
    }

    public String getTextOptionC() {
        return preferences.getString(context.getString(R.string.text_option_c), "0-0");
    }

    public void setTextOptionC(String text, boolean uiFlag) {
        editor.putString(context.getString(R.string.text_option_c), text);
        commitOrApply(uiFlag, true);
    }

    public void setLastImmediateMsgRequestTime(long cloudTime, boolean uiFlag) {
        editor.putLong(context.getString(R.string.long_option_d), cloudTime);
        commitOrApply(uiFlag, true);
    }

    /**
     * Applies everything staged in the shared editor, including values left unwritten by
     * commitOrApply with isMain false; pendingCommit is not changed.
     */
    public void flushEdits() {
        editor.apply();
    }

    /**
     * Writes staged edits only when isMain is true; otherwise the values stay in the shared editor
     * and go out with the next commit or apply from any setter. commit blocks until the write
     * finishes, apply returns at once, and pendingCommit records which of the two ran last.
     */
    public void commitOrApply(boolean commit, boolean isMain) {
        if (!isMain)
            return;
        if (commit) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public int getFlxWhiteListVersion() {
        return preferences.getInt(context.getString(R.string.int_option_f), 0);
    }

    public void setFlxWhiteListVersion(int i, boolean calledFromUI, boolean main) {
        editor.putInt(context.getString(R.string.int_option_f), i);
        // When main is false, the value is only staged and waits for a later commit or apply.
        commitOrApply(calledFromUI, main);
    }

    public String getTextOptionD() {
        return preferences.getString(context.getString(R.string.text_option_d), "default");
    }

    public String getTextOptionE() {
        return preferences.getString(context.getString(R.string.text_option_e), "0");
    }

    public boolean isOptionZ() {
        return preferences.getBoolean(context.getString(R.string.option_z), false);
    }

    public void setOptionZ(boolean is) {
        editor.putBoolean(context.getString(R.string.option_z), is);
        // Written asynchronously, and pendingCommit keeps its previous value.
        editor.apply();
    }

    public boolean isOptionAa() {
        return preferences.getBoolean(context.getString(R.string.option_aa), true);
    }

    public void setOptionAa(boolean is) {
        editor.putBoolean(context.getString(R.string.option_aa), is);
        editor.apply();
    }

    public void scheduleSmartSearchCallback(long at) {
        // Any pending callback is cleared before a new one is set for the absolute time at.
        cancelSmartSearchCallback();
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.direct.smartsearch.callback");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, at, pendingIntent);
    }

    public void cancelSmartSearchCallback() {
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.direct.smartsearch.callback");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    public boolean isSmartSearchEnabled() {
        return preferences.getBoolean(context.getString(R.string.option_ab), true);
    }

    public void setSmartSearchEnabled(boolean is) {
        editor.putBoolean(context.getString(R.string.option_ab), is);
        editor.apply();
    }

    public boolean isOptionAe() {
        return preferences.getBoolean(context.getString(R.string.option_ae), true);
    }

    public void setOptionAe(boolean is) {
        editor.putBoolean(context.getString(R.string.option_ae), is);
        editor.apply();
    }

    public int getIntOptionG() {
        return preferences.getInt(context.getString(R.string.int_option_g), 5);
    }

    public void setIntOptionG(int value) {
        editor.putInt(context.getString(R.string.int_option_g), value);
        editor.apply();
    }

    public boolean isOptionAf() {
        return preferences.getBoolean(context.getString(R.string.option_af), true);
    }

    /**
     * Matches commitOrApply with isMain true: the value is always persisted, synchronously when
     * uiFlag is true.
     */
    public void setLastHalfYearDialogTime(long time, boolean uiFlag) {
        editor.putLong(context.getString(R.string.long_option_e), time);
        if (uiFlag) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean isVersion108() {
        return 108 == getThemeVersion();
    }

    public boolean isOptionSActive() {
        // True only when option S is on and its mode is 1.
        return isOptionS() && getOptionSMode() == 1;
    }

    public boolean isOptionAi() {
        return preferences.getBoolean(context.getString(R.string.option_ai), true);
    }

    public boolean isOptionAg() {
        return preferences.getBoolean(context.getString(R.string.option_ag), false);
    }

    public void setOptionAg(boolean isAuto) {
        editor.putBoolean(context.getString(R.string.option_ag), isAuto);
        editor.commit();
    }

    public boolean isOptionAh() {
        return preferences.getBoolean(context.getString(R.string.option_ah), false);
    }

    /**
     * After the first read, the cached value is returned without touching preferences until
     * setKeySoundOn changes it.
     */
    public boolean isKeySoundOn() {
        if (cachedFlagC == 0) {
            return false;
        } else if (cachedFlagC == 1) {
            return true;
        } else {
            boolean res = preferences.getBoolean(context.getString(R.string.option_ac), true);
            cachedFlagC = res ? 1 : 0;
            return res;
        }
    }

    /**
     * The key vibration switch: what saveSwitchState stores and keeps (the settings panel reads it here
     * and saves it there).
     */
    public boolean isKeyVibrationOn() {
        if (mswitchFlag == 0) {
            return false;
        } else if (mswitchFlag == 1) {
            return true;
        } else {
            boolean res = preferences.getBoolean(context.getString(R.string.preftag_androidime_toggle_switch), true);
            mswitchFlag = res ? 1 : 0;
            return res;
        }
    }

    public void setKeySoundOn(boolean b, boolean commit) {
        editor.putBoolean(context.getString(R.string.option_ac), b);
        if (commit) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
        // The cache is updated after the write, so the next isKeySoundOn returns b without
        // reading preferences.
        this.cachedFlagC = b ? 1 : 0;
    }
    private static String testString = null;
    private static String testString2 = null;
    private static String testString3 = null;

    private int mswitchFlag = -1;

    /**
     * Stores the toggle switch value. isImmediate picks a synchronous commit() or an asynchronous
     * apply(), and pendingCommit records whether a write may still be in flight. mswitchFlag
     * caches the value as 1 or 0 (isKeyVibrationOn reads it); -1 until it is read or saved.
     */
    public void saveSwitchState(boolean value, boolean isImmediate) {
        this.editor.putBoolean(this.context.getString(R.string.preftag_androidime_toggle_switch), value);
        if (isImmediate) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
        mswitchFlag = value ? 1 : 0;
    }


    /**
     * @return --the stored mode, default is -1
     */
    public int getStoredMode() {
        // Returns -1 when no mode has ever been stored.
        return this.preferences.getInt(this.context.getString(R.string.preftag_authorization_status), -1);
    }

    public void setStoredMode(int i, boolean isImmediate) {
        this.editor.putInt(this.context.getString(R.string.preftag_authorization_status), i);
        if (isImmediate) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Returns true only when command exactly equals the package name of an activity that can open
     * an http link in the browsable category. A null command, an empty result list, or no match
     * gives false.
     */
    public boolean isBrowserPackage(String command) {
        boolean bRet = false;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.evrovan.com"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        PackageManager pm = this.context.getPackageManager();
        List<ResolveInfo> appList = pm.queryIntentActivities(intent, 0);
        if (command != null && appList != null && appList.size() != 0) {
            for (ResolveInfo app : appList) {
                if (app.activityInfo != null
                        && command.equals(app.activityInfo.packageName)) {
                    bRet = true;
                    break;
                }
            }
        }
        return bRet;
    }

    public void scheduleWifiUpgrade(long when) {
        // Cancelling first leaves at most one pending Wi-Fi alarm. The cancel builds an identical
        // intent, same component, action and request code 0, so it matches the one set here.
        cancelWifiUpgrade();
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        // RTC takes wall-clock time in milliseconds and does not wake the device. An alarm due
        // while asleep fires at the next wake-up.
        am.set(AlarmManager.RTC, when, sender);
    }

    /**
     * The intent built here has to stay identical to the one in scheduleWifiUpgrade. A different
     * action or request code would leave the scheduled alarm in place.
     */
    public void cancelWifiUpgrade() {
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public void scheduleMobileUpgrade(long when) {
        // Cancels any earlier mobile alarm first so that only one stays pending. Its intent must
        // match this one exactly for the cancel to take effect.
        cancelMobileUpgrade();
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.mobile");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, when, sender);
    }

    public void cancelMobileUpgrade() {
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.mobile");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }



    /**
     * alarm one/half year to tip;
     */
    public void cancelHalfYearTip() {
        Intent intent = new Intent(this.context,AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.upgrade.manually.tips.halfyear");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
    public void scheduleOneYearTip(){
        cancelOneYearTip();
        if (Long.valueOf(getFirstUseNewVersionTime()) != null) {
            Intent intent = new Intent(this.context,AutoUpgradeReceiver.class);
            intent.setAction("sogou.action.upgrade.manually.tips.oneyear");
            PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
            am.set(AlarmManager.RTC, getFirstUseNewVersionTime(), sender);
        }
    }
    public void cancelOneYearTip(){
        Intent intent = new Intent(this.context,AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.upgrade.manually.tips.oneyear");
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * 三天触发
     */
    public void scheduleContactsImport() {
        cancelContactsImport();
        Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.import.contacts");
        // FLAG_UPDATE_CURRENT differs from the 0 used in cancelContactsImport. PendingIntent
        // matching ignores flags and compares action, component and request code, so the cancel
        // still finds this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which is three days. It still fits in an int, so
        // the product does not overflow before being added to the long time.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 72 * 60 * 60 * 1000, sender);
    }

    public void cancelContactsImport() {
        // Any exception from building or cancelling the alarm is printed and swallowed, so callers
        // always return normally.
        try {
            Intent intent = new Intent(this.context, AutoUpgradeReceiver.class);
            intent.setAction("sogou.action.import.contacts");
            PendingIntent sender = PendingIntent.getBroadcast(this.context, 0, intent, 0);
            AlarmManager am = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelStatusCheck(){
        Intent intent = new Intent(this.context, CheckSogouIMStatusReceiver.class);
        intent.setAction("excute.check.sogou.status.action");
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating this
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 已有网络设置记录时，设置统计标记
     */
    public void updateStatisticsFlag() {

        StatisticsData statisticsData = StatisticsData.getInstance(this.context);
        // 网络设置首次进入状态
        if (this.preferences.getString(this.context.getString(R.string.preftag_setting_network_first_enter), null) != null) {
            // This only ever sets the flag to true. A missing record leaves whatever value
            // StatisticsData already holds.
            statisticsData.networkSettingEntered = true;
        }
    }

    /**
     * 1. 保存教程选择的语言。
     * 2. 同步标准和模糊文字的语言
     *
     * @param isFullScreen 全屏还是窗口选择状态
     * @param keyType      数字键盘还是字母键盘
     * @param value        1 表示中文 2表示英文
     */
    public void saveLanguageSettings(
            boolean isFullScreen, int value, int keyType) {
        String languageTag = null;
        // Key types 0 and 1 share the T9 tags, 2 uses the K29 tags and 7 the QWERTY tags. Any
        // other key type returns before anything is staged.
        switch (keyType) {
            case 0 :
            case 1 :
                languageTag = this.context.getString(
                        isFullScreen ? R.string.preftag_t9_fullscreen_instruction_fuzzy_language_tag
                                : R.string.preftag_t9_window_instruction_fuzzy_language_tag);
                break;
            case 2 :
                languageTag = this.context.getString(
                        isFullScreen ? R.string.preftag_k29_fullscreen_instruction_fuzzy_language_tag
                                : R.string.preftag_k29_window_instruction_fuzzy_language_tag);
                break;
            case 7 :
                languageTag = this.context.getString(
                        isFullScreen ? R.string.preftag_qwerty_fullscreen_instruction_fuzzy_language_tag
                                : R.string.preftag_qwerty_window_instruction_fuzzy_language_tag);
                break;
            default :
                return;
        }
        String language = null;
        // Only 1 (Chinese) and 2 (English) are accepted. Anything else returns before putString,
        // so an invalid value never leaves a half-written pair.
        switch (value) {
            case 1 :
                language = this.context.getString(R.string.preftag_fuzzy_language_chinese);
                break;
            case 2 :
                language = this.context.getString(R.string.preftag_fuzzy_language_english);
                break;
            default :
                return;
        }
        this.editor.putString(languageTag, language);

        String mirrorTag = languageTag;
        // For Latin keyboards the same language is mirrored into the ABC tag. Otherwise mirrorTag
        // equals languageTag and the second put just rewrites the same value.
        if (IMEInterface.isLatinIME(keyType)) {
            mirrorTag = this.context.getString(
                    isFullScreen ? R.string.preftag_abc_fullscreen_instruction_fuzzy_language_tag
                            : R.string.preftag_abc_window_instruction_fuzzy_language_tag);
        }
        this.editor.putString(mirrorTag, language);
        // apply() writes to disk asynchronously and does not touch pendingCommit.
        this.editor.apply();
    }

    /**
     * 保存数组成为一个String
     *
     * @param Chinese
     * @param English
     */
    public void saveIntArrays(int[] Chinese, int[] English) {
        StringBuilder sb = new StringBuilder();
        sb.setLength(Chinese.length);
        for (int i = 0; i < Chinese.length; i++) {
            // Each value is stored as one character offset from '0' (48), so digits 0 to 9 become
            // "0" to "9". For example, {1,0,2} is saved as "102".
            sb.setCharAt(i, (char)(Chinese[i] + 48));
        }
        this.editor.putString(this.context.getString(R.string.preftag_chinese_dict_category_check),
                sb.toString());
        sb.setLength(English.length);
        for (int i = 0; i < English.length; i++) {
            sb.setCharAt(i, (char)(English[i] + 48));
        }
        this.editor.putString(this.context.getString(R.string.preftag_english_dict_category_check),
                sb.toString());
    }

    /**
     * 加载数组
     *
     * @param Chinese
     * @param English
     */
    public void loadIntArrays(int[] Chinese, int[] English) {
        String ch = this.preferences.getString(
                this.context.getString(R.string.preftag_chinese_dict_category_check), null);
        if (ch != null) {
            for (int i = 0; i < ch.length() && i < Chinese.length; i++) {
                // Reverses the '0' offset used in saveIntArrays, so "102" loads as {1,0,2}. Stops
                // at the shorter of the string and the array. Entries beyond the string's length
                // keep what the caller put in them, and a missing key leaves the array untouched.
                Chinese[i] = ch.charAt(i) - 48;
            }
        }
        String en = this.preferences.getString(
                this.context.getString(R.string.preftag_english_dict_category_check), null);
        if (en != null) {
            for (int i = 0; i < en.length() && i < English.length; i++) {
                English[i] = en.charAt(i) - 48;
            }
        }
    }

    /**
     * Writes the same key that initDefaultSettings defaults to "0", using the same commit or apply
     * choice as the other save methods.
     */
    public void saveStringSetting(String value, boolean isImmediate) {
        this.editor.putString(this.context.getString(R.string.preftag_edit_deficiency_suggestion), value);
        if (isImmediate) {
            this.editor.commit();
            pendingCommit = false;
        } else {
            this.editor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Every key is written only when it is absent, so stored user choices survive repeated calls.
     * The large screen overrides and the plate select override are the exceptions. All puts are
     * batched on this.editor and saved by the single commit at the end.
     */
    public void initDefaultSettings() {
        String key0 = this.context.getString(R.string.preftag_setting_ab_mode_autoscbreak_enable);
        if (!this.preferences.contains(key0)) {
            this.editor.putBoolean(key0, false);
        }
        String key1 = this.context.getString(R.string.preftag_green_dot_input_reminder_enable);
        if (!this.preferences.contains(key1)) {
            this.editor.putBoolean(key1, true);
        }
        String key2 = this.context.getString(R.string.preftag_before_update_enable);
        if (!this.preferences.contains(key2)) {
            this.editor.putBoolean(key2, true);
        }
        String key3 = this.context.getString(R.string.preftag_top_candidate_keyboard_enable);
        if (!this.preferences.contains(key3)) {
            this.editor.putBoolean(key3, true);
        }
        String key4 = this.context.getString(R.string.preftag_key_voice_enable);
        if (!this.preferences.contains(key4)) {
            this.editor.putBoolean(key4, true);
        }
        String key5 = this.context.getString(R.string.pref_voice_switch);
        if (!this.preferences.contains(key5)) {
            this.editor.putBoolean(key5, true);
        }
        String key6 = this.context.getString(R.string.pref_auto_adjust_switch);
        if (!this.preferences.contains(key6)) {
            this.editor.putBoolean(key6, true);
        }
        String key7 = this.context.getString(R.string.preftag_setting_upgrade_autimatically_enable);
        if (!this.preferences.contains(key7)) {
            this.editor.putBoolean(key7, true);
        }
        String key8 = this.context.getString(R.string.pref_use_oversea_collocation_enable);
        if (!this.preferences.contains(key8)) {
            this.editor.putBoolean(key8, false);
        }
        String key9 = this.context
                .getString(R.string.preftag_edit_deficiency_suggestion);
        if (!this.preferences.contains(key9)) {
            this.editor.putString(key9, "0");
        }
        String key10 = this.context.getString(R.string.preftag_candidate_translation_enable);
        if (!this.preferences.contains(key10)) {
            this.editor.putBoolean(key10, true);
        }
        String key11 = this.context.getString(R.string.preftag_all_input_status_khandwriting_enable);
        if (!this.preferences.contains(key11)) {
            this.editor.putBoolean(key11, true);
        }
        String key12 = this.context.getString(R.string.preftag_khandwriting_input_status_enable);
        if (!this.preferences.contains(key12)) {
            this.editor.putBoolean(key12, false);
        }
        String key13 = this.context
                .getString(R.string.preftag_all_input_status_wherego_code_transform_enable);
        if (!this.preferences.contains(key13)) {
            this.editor.putBoolean(key13, true);
        }
        String key14 = this.context.getString(R.string.preftag_translate_enable);
        if (!this.preferences.contains(key14)) {
            this.editor.putBoolean(key14, true);
        }
        String key15 = this.context
                .getString(R.string.preftag_phonebook_correlation_keyboard_enable);
        if (!this.preferences.contains(key15)) {
            this.editor.putBoolean(key15, true);
        }
        String key16 = this.context
                .getString(R.string.preftag_input_history_correlation_keyboard_enable);
        if (!this.preferences.contains(key16)) {
            this.editor.putBoolean(key16, true);
        }
        String key17 = this.context.getString(R.string.preftag_gps_correlation_enable);
        if (!this.preferences.contains(key17)) {
            this.editor.putBoolean(key17, defaultEnabled);
        }
        String key18 = this.context.getString(R.string.preftag_fix_layout_on_enable);
        if (!this.preferences.contains(key18)) {
            this.editor.putBoolean(key18, false);
        }

        String key19 = this.context.getString(R.string.preftag_use_ads_enable);
        if (!this.preferences.contains(key19)) {
            this.editor.putBoolean(key19, true);
        }

        // 自动保存全拼输入设置
        String key20 = this.context.getString(R.string.preftag_input_pinyin_auto_save_enable);
        if (!this.preferences.contains(key20)) {
            this.editor.putBoolean(key20, true);
        }

        // 云计算
        String key21 = this.context.getString(R.string.preftag_cloud_waiting_in_password_enable);
        if (!this.preferences.contains(key21)) {
            this.editor.putBoolean(key21, false);
        }
        String key22 = this.context.getString(R.string.preftag_cloud_wireless_speed);
        if (!this.preferences.contains(key22)) {
            // Stored as the string "500", not an int, so it must be read with getString and
            // parsed. The same applies to the "3" under key27 and the "0" under key9.
            this.editor.putString(key22, "500");
        }
        // 符号云计算
        String key23 = this.context.getString(R.string.preftag_symbol_cloud_input_enable_enable);
        if (!this.preferences.contains(key23)) {
            this.editor.putBoolean(key23, true);
        }
        // 字符云计算
        String key24 = this.context
                .getString(R.string.preftag_character_cloud_input_enable_enable);
        if (!this.preferences.contains(key24)) {
            this.editor.putBoolean(key24, true);
        }
        // 英文云计算
        String key25 = this.context.getString(R.string.preftag_english_cloud_input_enable_enable);
        if (!this.preferences.contains(key25)) {
            this.editor.putBoolean(key25, true);
        }
        // 中文云计算
        String key26 = this.context.getString(R.string.preftag_chinese_cloud_input_enable_enable);
        if (!this.preferences.contains(key26)) {
            this.editor.putBoolean(key26, true);
        }
        String key27 = this.context
                .getString(R.string.preftag_click_adjust_level_current_keyboard_adjust_level);
        if (!this.preferences.contains(key27)) {
            this.editor.putString(key27, "" + 3);
        }
        // 无线串联
        String key28 = this.context.getString(R.string.preftag_wireless_enable);
        if (!this.preferences.contains(key28)) {
            this.editor.putBoolean(key28, false);
        }

        String key29 = this.context.getString(R.string.preftag_auto_input_recommend_enable);
        if (!this.preferences.contains(key29)) {
            this.editor.putBoolean(key29, false);
        }

        String key30 = this.context.getString(R.string.preftag_in_process_report_zezhao_enable);
        if (!this.preferences.contains(key30)) {
            this.editor.putBoolean(key30, true);
        }

        // 无线串联开关：新词发现
        String key31 = this.context.getString(R.string.preftag_control_wireless_new_word_discover);
        if (!this.preferences.contains(key31)) {
            this.editor.putBoolean(key31, false);
        }
        // 候选栏字体大小
        String key32 = this.context.getString(R.string.preftag_candidate_list_font_size);
        if (!this.preferences.contains(key32)) {
            // Migrates from the old candidate list key when present. Otherwise it falls back to
            // defaultCandidateNum.
            String oldKey = this.context.getString(R.string.pref_candidate_list);
            if (this.preferences.contains(oldKey)) {
                int oldValue = this.preferences.getInt(
                        this.context.getString(R.string.pref_candidate_list), 0);
                // Rescales the old value by ten. The float cast matters: with it, 3 / 5 * 50 gives
                // 30, but in integer arithmetic 3 / 5 is 0 and the result would be 0.
                int newValue = (int)((float)oldValue / 5 * 50);// 重新计算之前的字体大小
                this.editor.putInt(key32, newValue);
            } else {
                this.editor.putInt(key32, defaultCandidateNum);
            }
        }

        String key33 = this.context.getString(R.string.preftag_qwerty_prediction_configure_zi);
        if (!this.preferences.contains(key33)) {
            this.editor.putBoolean(key33, true);
        }

        String key34 = this.context.getString(R.string.preftag_androidime_toggle_switch);
        if (!this.preferences.contains(key34)) {
            this.editor.putBoolean(key34, true);
        }

        // 设置访问权限
        String key35 = this.context.getString(R.string.preftag_privacy_access_three_barriers_enable);
        if (!this.preferences.contains(key35)) {
            this.editor.putBoolean(key35, true);
        }
        String key36 = this.context.getString(R.string.preftag_upload_file_enable);
        if (!this.preferences.contains(key36)) {
            this.editor.putBoolean(key36, true);
        }
        String key37 = this.context
                .getString(R.string.preftag_fuzzy_language_chinese_fullscreen_choice);
        if (!this.preferences.contains(key37)) {
            // The fullscreen choice defaults to Chinese and the window choice below defaults to
            // English.
            this.editor.putString(key37, this.context.getString(R.string.preftag_fuzzy_language_chinese));
        }
        String key38 = this.context
                .getString(R.string.preftag_fuzzy_language_chinese_window_choice);
        if (!this.preferences.contains(key38)) {
            this.editor.putString(key38, this.context.getString(R.string.preftag_fuzzy_language_english));
        }

        // 小键盘
        String key39 = this.context.getString(R.string.preftag_xiao_key_candidate_list_font_size);
        if (!this.preferences.contains(key39)) {
            // 老的key
            String oldKey = this.context.getString(R.string.pref_xiao_key_candidate_list);
            if (this.preferences.contains(oldKey)) {
                // 老key对应的value
                int oldValue = this.preferences.getInt(
                        this.context.getString(R.string.pref_xiao_key_candidate_list), 0);
                // Same tenfold rescale as the candidate list size, for example 2 becomes 20. The
                // float cast keeps values below 5 from collapsing to 0.
                int newValue = (int)((float)oldValue / 5 * 50);// 重新计算之前的字体大小
                this.editor.putInt(key39, newValue);
            } else {
                this.editor.putInt(key39, 15);
            }
        }
        String key40 = this.context.getString(R.string.preftag_long_click_function_enable);
        if (!this.preferences.contains(key40)) {
            this.editor.putBoolean(key40, true);
        }
        String keyForUI = this.context.getString(R.string.preftag_xiao_key_conut_on_enable);
        if (!this.preferences.contains(keyForUI)) {
            this.editor.putBoolean(keyForUI, false);
        }
        // UI配置
        String keyForUI1 = this.context.getString(R.string.preftag_k29_conut_on_enable_workplace);
        if (!this.preferences.contains(keyForUI1)) {
            this.editor.putBoolean(keyForUI1, true);
        }
        String keyForUI2 = this.context
                .getString(R.string.preftag_k29_conut_on_enable_fullscreen);
        if (!this.preferences.contains(keyForUI2)) {
            this.editor.putBoolean(keyForUI2, true);
        }
        String keyForUI3 = this.context
                .getString(R.string.preftag_k29_conut_on_enable_window);
        if (!this.preferences.contains(keyForUI3)) {
            this.editor.putBoolean(keyForUI3, true);
        }
        // Migrates from the old upload file key. Any old value other than the "none" string turns
        // upload on. A matching "none" value, or no old key at all, turns it off.
        String key44 = this.context.getString(R.string.preftag_setting_network_upload_enable);
        if (!this.preferences.contains(key44)) {
            String oldkey44 = this.context
                    .getString(R.string.preftag_upload_file);

            if (this.preferences.contains(oldkey44)) {
                String contemp = this.preferences.getString(
                        this.context.getString(R.string.preftag_upload_file),
                        this.context.getString(R.string.preftag_upload_file_vlue_none));
                if (contemp.equals(this.context.getString(R.string.preftag_upload_file_vlue_none))) {
                    this.editor.putBoolean(key44, false);
                } else {
                    this.editor.putBoolean(key44, true);
                }
            } else {
                this.editor.putBoolean(key44, false);
            }
        }
        // 是否报告
        String key45 = this.context.getString(R.string.preftag_setting_report_status_or_not);
        if (!this.preferences.contains(key45)) {
            this.editor.putBoolean(key45, false);
        }
        String key46 = this.context.getString(R.string.preftag_sogou_login_information_user_id);
        if (!this.preferences.contains(key46)) {
            this.editor.putString(key46,
                    this.context.getString(R.string.sogou_setting_value_login_no));
        }
        // 用户名称信息
        String key47 = this.context.getString(R.string.preftag_sogou_login_information_user_name);
        if (!this.preferences.contains(key47)) {
            this.editor.putString(key47,
                    this.context.getString(R.string.sogou_setting_value_login_no));
        }
        // 个人信息记录栏
        String key48 = this.context.getString(R.string.preftag_sogou_setting_page_save_information);
        if (!this.preferences.contains(key48)) {
            this.editor.putString(key48,
                    this.context.getString(R.string.sogou_setting_value_save_information_default));
        }

        String key50 = this.context
                .getString(R.string.preftag_setting_keyboard_candidate_list_deficiency_suggestion);
        if (!this.preferences.contains(key50)) {
            // An empty string is stored as the default, so readers receive "" rather than null.
            this.editor.putString(key50, "");
        }
        // 联想底色设置
        String key51 = this.context
                .getString(R.string.preftag_abc_guess_database_word_backgroundcollor_on);
        String key52 = this.context
                .getString(R.string.preftag_abc_guess_database_word_backgroundcollor);
        String key53 = this.context
                .getString(R.string.preftag_k29_abc_guess_database_word_backgroundcollor_level);
        String key54 = this.context
                .getString(R.string.preftag_k29_abc_guess_database_word_backgroundcollor_waitforinput_right_time_sure);
        if (!this.preferences.contains(key51)) {
            this.editor.putBoolean(key51, false);
        }
        if (!this.preferences.contains(key52)) {
            // The theme color is stored as text, including its "0x" prefix, so readers must parse
            // it themselves.
            this.editor.putString(key52, defaultThemeColor);
        }
        if (!this.preferences.contains(key53)) {
            this.editor.putInt(key53, 5);
        }
        if (!this.preferences.contains(key54)) {
            // Stored as a long, so it has to be read with getLong. Other SharedPreferences getters
            // throw ClassCastException on a type mismatch.
            this.editor.putLong(key54, 500);
        }

        // Keyboard template, stretch and height defaults are written together, but only while the
        // auto adjust key is absent. Writing auto adjust as false marks this set as done, so later
        // calls never overwrite the user's choices.
        if (!this.preferences.contains(this.context.getString(
                R.string.preftag_auto_adjust))) {
            this.editor.putInt(this.context.getString(
                    R.string.preftag_setting_keyboard_template_select), 2);
            this.editor.putInt(this.context.getString(R.string.preftag_setting_keyboard_view_strech_select), 0);
            this.editor.putInt(this.context.getString(R.string.preftag_setting_keyboard_height_strech_select), 1);
            this.editor.putBoolean(this.context.getString(R.string.preftag_auto_adjust), false);
        }

        //大屏手机下拉伸只有一种可能
        if (Environment.LARGE_SCREEN_MODE_ENABLE && this.preferences.contains(this.context.getString(R.string.preftag_setting_keyboard_view_strech_select)) && this.preferences.getInt(this.context.getString(R.string.preftag_setting_keyboard_view_strech_select), 0) != 0) {
            this.editor.putInt(this.context.getString(R.string.preftag_setting_keyboard_view_strech_select), 0);
            this.editor.putBoolean(this.context.getString(R.string.preftag_auto_adjust), false);
        }

        // 由旧的拉伸选择迁移
        String key55 = this.context.getString(R.string.preftag_setting_keyboard_view_strech_select);
        // contains() checks the stored file, not edits still pending in this.editor. On a first run,
        // the block above may already have put 0 under this same key, and this block still runs.
        // For the same key the later put wins, so a migrated value replaces that 0.
        if (!this.preferences.contains(key55)) {
            // 老的key
            String oldKey = this.context.getString(R.string.pref_adjust_device_adj_select);
            if (this.preferences.contains(oldKey)) {
                int oldValue = this.preferences.getInt(
                        this.context.getString(R.string.pref_adjust_device_adj_select), 1);
                if (oldValue >= 1) {
                    // Old selections of 1 or more are shifted up by three, so 1 becomes 4 and 2
                    // becomes 5. A stored 0 stays 0. The default of 1 passed to getInt is never
                    // used, because the key is known to exist here.
                    this.editor.putInt(key55, oldValue + 3);
                } else {
                    this.editor.putInt(key55, oldValue);
                }
            } else {
                this.editor.putInt(key55, 0);
            }
        }

        String key56 = this.context.getString(R.string.preftag_setting_plate_select);
        if (!this.preferences.contains(key56)) {
            this.editor.putString(key56, "1");
        }

        // This runs on every call, not just when the key is missing. In large screen mode it
        // replaces any stored plate selection with "3", including the "1" put just above.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            this.editor.putString(key56, "3");

        }

        String key57 = this.context.getString(R.string.preftag_k29_window_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key57)) {
            this.editor.putString(key57, this.context.getString(R.string.preftag_fuzzy_language_chinese));
        }
        String key58 = this.context.getString(R.string.preftag_k29_fullscreen_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key58)) {
            this.editor.putString(key58, this.context.getString(R.string.preftag_fuzzy_language_english));
        }


        String key59 = this.context.getString(R.string.preftag_t9_window_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key59)) {
            this.editor.putString(key59, this.context.getString(R.string.preftag_fuzzy_language_english));
        }
        String key60 = this.context.getString(R.string.preftag_t9_fullscreen_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key60)) {
            this.editor.putString(key60, this.context.getString(R.string.preftag_fuzzy_language_english));
        }
        String key61 = this.context.getString(R.string.preftag_abc_window_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key61)) {
            this.editor.putString(key61, this.context.getString(R.string.preftag_fuzzy_language_english));
        }
        String key62 = this.context.getString(R.string.preftag_abc_fullscreen_instruction_fuzzy_language_tag);
        if (!this.preferences.contains(key62)) {
            this.editor.putString(key62, this.context.getString(R.string.preftag_fuzzy_language_english));
        }

        String key63 = this.context.getString(R.string.preftag_key_maximum_touch_area_enable);
        if (!this.preferences.contains(key63)) {
            this.editor.putBoolean(key63, false);
        }

        String key64 = this.context.getString(R.string.preftag_close_prompt_candidate_list_font_size);
        if (!this.preferences.contains(key64)) {
            this.editor.putInt(key64, 5);
        }
        String key65 = this.context.getString(R.string.preftag_use_keep_safe_private_enable);
        if (!this.preferences.contains(key65)) {
            this.editor.putBoolean(key65, false);
        }
        String key66 = this.context.getString(R.string.privacy_auth_show_copy);
        if (!this.preferences.contains(key66)) {
            this.editor.putBoolean(key66, true);
        }

        // 小键盘背景色
        String key67 = this.context.getString(R.string.pref_xiao_key_background_color_size);

        // 九宫格设置
        String key68 = this.context.getString(R.string.preftag_h19_background_style);
        if (!this.preferences.contains(key68)) {
            this.editor.putInt(key68, 0);
        }
        String key69 = this.context.getString(R.string.preftag_h19_font_color);
        if (!this.preferences.contains(key69)) {
            this.editor.putInt(key69, 0xFFFAFAFA);
        }
        String key70 = this.context.getString(R.string.preftag_h19_border);
        if (!this.preferences.contains(key70)) {
            this.editor.putBoolean(key70, true);
        }
        String key71 = this.context.getString(R.string.preftag_h19_one_hand_switch);
        if (!this.preferences.contains(key71)) {
            this.editor.putBoolean(key71, false);
        }
        String key72 = this.context.getString(R.string.preftag_use_native_style_enable);
        if (!this.preferences.contains(key72)) {
            this.editor.putBoolean(key72, false);
        }
        String key73 = this.context.getString(R.string.preftag_penetration_function_enable);
        if (!this.preferences.contains(key73)) {
            this.editor.putBoolean(key73, true);
        }
        String key74 = this.context.getString(R.string.preftag_abandon_hot_word_prediction_enable);
        if (!this.preferences.contains(key74)) {
            this.editor.putBoolean(key74, false);
        }

        // 是否显示tap
        String key75 = this.context.getString(R.string.preftag_double_keyboard_switch);
        if (!this.preferences.contains(key75)) {
            this.editor.putBoolean(key75, true);
        }

        // 刷新可用的星空主题列表
        String key76 = this.context.getString(R.string.preftag_star_theme_refresh);
        if (!this.preferences.contains(key76)) {
            this.editor.putBoolean(key76, false);
        }
        String key77 = this.context.getString(R.string.preftag_half_key_board_mode);
        if (!this.preferences.contains(key77)) {
            this.editor.putBoolean(key77, true);
        }

        String key78 = this.context.getString(R.string.privacy_display_iflytek_result);
        if (!this.preferences.contains(key78)) {
            this.editor.putBoolean(key78, true);
        }

        String key79 = this.context.getString(R.string.preftag_super_doodle_show_message_tips);
        if (!this.preferences.contains(key79)) {
            this.editor.putBoolean(key79, true);
        }

        String key80 = this.context.getString(R.string.preftag_background_color_voice_angle);
        if (!this.preferences.contains(key80)) {
            this.editor.putBoolean(key80, true);
        }

        String key81 = this.context.getString(R.string.preftag_voice_angle_tip_shown);
        if (!this.preferences.contains(key81)) {
            this.editor.putBoolean(key81, false);
        }
        // commit() is synchronous, so all staged defaults are on disk before this method returns.
        // pendingCommit is not changed here.
        this.editor.commit();
    }

	// key for the stored password cipher
	private static final String PASSWORD_KEY = "YOUR_16_CHAR_KEY";

	/**
	 * The bundled keymap.zip is unpacked only when the keymap directory is missing, so an existing
	 * directory is never refreshed from the assets.
	 */
	public void initKeymapFiles() {
		InputStream stream = null;
		try {
			// Its result is discarded; the call stays ahead of the reads of the Environment path
			// fields below.
			Environment.getInstance(context);
			final File mapDir = new File(Environment.KEYMAP_FILE_PATH);
			if (!mapDir.exists()) {
				stream = context.getAssets().open("keymap.zip");
				ZipUtil.unzipStreamDefault(stream, Environment.FILES_DIR
						+ File.separator);
			}
			File mapSdDir = new File(Environment.KEYMAP_FILE_PATH_SD);
			if (!mapSdDir.exists()) {
				mapSdDir.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeStream(stream);
		}
	}

	/**
	 * A missing path or a plain file adds nothing. The array returned by list() is discarded, so
	 * anything gathered has to come through the lists given to the filter.
	 */
	public void scanKeymapDir(List<String> titles, List<String> values,
			List<String> fileNames, String dirStr) {
		File dir = new File(dirStr);
		if (dir.isDirectory()) {
			String keymapEnd = context.getString(R.string.keymapEnd);
			KeymapFilter filter = new KeymapFilter(this, dirStr, keymapEnd,
					fileNames, titles, values);
			dir.list(filter);
		}
	}

	public String getKeymapName() {
		// Only the resulting path is needed, so no title or value lists are collected.
		return selectKeymap(null, null, new ArrayList<String>());
	}

	/**
	 * titles and values may be null, but fileNames must be a real list because its size is read.
	 * The default entry is added after all scanned entries, with an empty value to pair with it.
	 */
	public String selectKeymap(List<String> titles, List<String> values,
			List<String> fileNames) {
		String keymapNameKey = context.getString(R.string.keymapName);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		// The SD directory is scanned first, so when no keymap is stored yet, fileNames.get(0)
		// prefers an SD keymap over a built-in one.
		scanKeymapDir(titles, values, fileNames, Environment.KEYMAP_FILE_PATH_SD);
		scanKeymapDir(titles, values, fileNames, Environment.KEYMAP_FILE_PATH);

		if (titles != null) {
			titles.add(context.getString(R.string.default_keymap));
		}
		if (values != null) {
			values.add("");
		}

		String keymapPath;
		// Once the key exists, its stored value is returned unchecked, even if that file is no
		// longer in the scanned lists.
		if (pref.contains(keymapNameKey)) {
			keymapPath = pref.getString(keymapNameKey, "");
		} else {
			if (fileNames.size() == 0) {
				keymapPath = "";
			} else {
				keymapPath = fileNames.get(0);
			}
			// The first choice is saved so later calls return the same keymap instead of
			// rescanning for a default.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(keymapNameKey, keymapPath);
			editor.apply();
		}
		return keymapPath;
	}

    public AlertDialog createAlertDialog(Context context) {
        return new AlertDialog.Builder(context).create();
    }


    public AlertProgressDialog createProgressDialog(Context context) {
        return new AlertProgressDialog(context);
    }

	/**
	 * Returns null when there is no keyboard view to attach to, so callers must check the result.
	 * The dialog borrows the keyboard view's window token so it can show as a dialog attached to
	 * that window.
	 */
	public AlertDialog createInputDialog() {
	    AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).create();
	    Window window = dialog.getWindow();
	    WindowManager.LayoutParams l = window.getAttributes();
	    if ((SogouIME.instance != null) && (SogouIME.instance.getKeyboardView() != null)) {
            l.token = SogouIME.instance.getKeyboardView().getWindowToken();
            l.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(l);
	        // Inverts the window's input-method focusability, so this focusable dialog is not
	        // treated as needing the input method.
	        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    } else {
	        dialog = null;
	    }
        return dialog;
    }

    /**
     * Every flush setter follows the same pattern. flush=true writes synchronously with commit and
     * clears pendingCommit. flush=false writes in the background with apply and sets
     * pendingCommit.
     */
    public void setShowTipsEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.showTips);
        editor.putBoolean(key, enabled);
        if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isShowTipsEnabled() {
		String key = context.getString(R.string.showTips);
		return preferences.getBoolean(key, true);
	}

    public void setVibrateEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.vibrate);
		editor.putBoolean(key, enabled);
		if (flush) {
		    editor.commit();
		    pendingCommit = false;
		} else {
		    editor.apply();
		    pendingCommit = true;
		}
	}
	
	public boolean isVibrateEnabled() {
		String key = context.getString(R.string.vibrate);
		return preferences.getBoolean(key, false);
	}

	/**
	 * Deletes from the start of the passport line to the end of inputBuffer, so any text after
	 * that line goes too. If the line is not found, nothing changes.
	 */
	public void removeSohuPassportEntry() {
		String passport = "sohupassport=" + getSohuPassport() + "\n";
		int startIndex = SogouIME.inputBuffer.indexOf(passport);
		int endIndex = SogouIME.inputBuffer.length();
		if (startIndex > -1 && startIndex < endIndex) {
			SogouIME.inputBuffer.delete(startIndex, endIndex);
		}
	}

	public int getFontSize() {
		String key = context.getString(R.string.fontSize);
		return preferences.getInt(key, 0);
	}
	
	public void setFontSize(int fontSize, boolean flush) {
		String key = context.getString(R.string.fontSize);
		editor.putInt(key, fontSize);
		if (flush) {
		    editor.commit();
            pendingCommit = false;
		} else {
		    editor.apply();
            pendingCommit = true;
		}
	}
	
	public int getLayoutMode() {
		String key = context.getString(R.string.keyboardMode);
		return preferences.getInt(key, 0);
	}
	
	public void setLayoutMode(int layoutMode, boolean flush) {
	    String key = context.getString(R.string.keyboardMode);
		editor.putInt(key, layoutMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isSoundEnabled() {
		String key = context.getString(R.string.enableSounds);
		return preferences.getBoolean(key, true);
	}

	public void setSoundEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.enableSounds);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isHandwritingEnabled() {
        String key = context.getString(R.string.enableHandwriting);
        return preferences.getBoolean(key, false);
    }

    public void setHandwritingEnabled(boolean enabled, boolean flush) {
        String key = context.getString(R.string.enableHandwriting);
        editor.putBoolean(key, enabled);
        if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getCloudAccount() {
		String key = context.getString(R.string.cloudAccount);
		return preferences.getString(key, null);
	}
	
	public void setCloudAccount(String account, boolean flush) {
		String key = context.getString(R.string.cloudAccount);
		editor.putString(key, account);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getThemeVersion() {
        // Only the key's presence is checked, never its stored value: present gives 108, absent
        // gives 0.
        if (preferences.contains(context.getString(R.string.themeVersion))) {
            return 108;
        }
        return 0;
	}
	
	public int getSchemaVersion() {
		return 1;
	}
	
	public boolean isAutoCapitalize() {
		String key = context.getString(R.string.autoCapitalize);
		return preferences.getBoolean(key, true);
	}
	
	public void setAutoCapitalize(boolean enabled, boolean flush) {
		String key = context.getString(R.string.autoCapitalize);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public void setDeviceId(String deviceId, boolean flush) {
		String key = context.getString(R.string.deviceId);
		editor.putString(key, deviceId);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getDeviceId() {
		String key = context.getString(R.string.deviceId);
		return preferences.getString(key, null);
	}

	public void setLastUpdateUrl(String url, boolean flush) {
		String key = context.getString(R.string.lastUpdateUrl);
		editor.putString(key, url);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastUpdateUrl() {
		String key = context.getString(R.string.lastUpdateUrl);
		return preferences.getString(key, null);
	}
	
	public HashMap<String, String> getCustomWordMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		String key = context.getString(R.string.customWord);
		String customWord = preferences.getString(key, "");
		// entries are stored as "word-value;"
		String[] customWords = customWord.split(";");
		if (customWords != null) {
			for (int i = 0; i < customWords.length; i++) {
				// An entry must split into exactly two parts to be kept. "a-1" gives a=1, while
				// "a-1-2" and "a-" are dropped, since split removes trailing empty strings. "-1"
				// is kept under an empty word. An empty stored string yields an empty map, and a
				// repeated word keeps its last value.
				String[] customWordItems = customWords[i].split("-");
				if (customWordItems != null && customWordItems.length == 2 && customWordItems[0] != null && customWordItems[1] != null) {
					map.put(customWordItems[0], customWordItems[1]);
				}
			}
		}
		return map;
	}
	
	public long getLastSyncTime() {
		String key = context.getString(R.string.lastSyncTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastSyncTime(long syncTime, boolean flush) {
		String key = context.getString(R.string.lastSyncTime);
		editor.putLong(key, syncTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getWordCount() {
		String key = context.getString(R.string.wordCount);
		return preferences.getInt(key, 0);
	}
	
	/**
	 * Treats inputCount and deleteCount as running totals, not per-call amounts. Only the increase
	 * since the last stored total is added to totalCount, and a drop is clamped to 0. Example:
	 * stored input 100, delete 10, total 500; a call with (130, 15) adds 30 + 5, so total becomes
	 * 535 and wordCount is stored as 35.
	 */
	public void updateInputStats(int inputCount, int deleteCount, boolean flush) {
		String keyTotalInput = context.getString(R.string.totalInputCount);
		String keyTotalDelete = context.getString(R.string.totalDeleteCount);
		int preTotalInput = preferences.getInt(keyTotalInput, 0);
		int preTotalDelete = preferences.getInt(keyTotalDelete, 0);
		// A non-positive inputCount leaves the stored input total as it was. The delete total is
		// always overwritten, even with 0, which becomes the new baseline for the next call.
		if (inputCount > 0) {
			editor.putInt(keyTotalInput, inputCount);
		}
		editor.putInt(keyTotalDelete, deleteCount);
		
		// This reads the committed total before the puts below are applied, so it is the value
		// from before this call.
		int totalCount = getTotalCount();
		int inputDelta = (inputCount > 0) ? (inputCount - preTotalInput) : 0;
		if (inputDelta < 0) {
			inputDelta = 0;
		}
		totalCount += inputDelta;
		
		int deleteDelta = (deleteCount > 0) ? deleteCount - preTotalDelete : 0;
		if (deleteDelta < 0) {
			deleteDelta = 0;
		}
		totalCount += deleteDelta;
		
		int wordDelta = deleteDelta + inputDelta;
		if (wordDelta < 0) {
			wordDelta = 0;
		}
		String keyWordCount = context.getString(R.string.wordCount);
		// wordCount is overwritten with this call's increase only; it does not accumulate across
		// calls.
		editor.putInt(keyWordCount,wordDelta);
		String keyTotal = context.getString(R.string.totalCount);
		editor.putInt(keyTotal,totalCount);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getTotalCount() {
		String key = context.getString(R.string.totalCount);
		return preferences.getInt(key, 0);
	}
	
	/**
	 * Zeroes all counters used by updateInputStats, including the baselines, so the next update
	 * counts its full totals as new.
	 */
	public void resetStats() {
		editor.putLong(context.getString(R.string.lastSyncTime), 0);
		editor.putInt(context.getString(R.string.totalInputCount), 0);
		editor.putInt(context.getString(R.string.totalDeleteCount), 0);
		editor.putInt(context.getString(R.string.wordCount), 0);
		editor.putInt(context.getString(R.string.totalCount), 0);
		editor.apply();
	}

	/**
	 * A word or value that contains "-" or ";" will not read back as the same pair through
	 * getCustomWordMap. Entries with a null word or value are skipped. A null map clears the key,
	 * which getCustomWordMap then reads as an empty map.
	 */
	public void saveCustomWordMap(HashMap<String, String> customWordMap) {
		String key = context.getString(R.string.customWord);
		if (customWordMap == null) {
			editor.putString(key, null);
			editor.apply();
		} else {
			Set<String> words = customWordMap.keySet();
			StringBuilder sb = new StringBuilder();
			for (String word : words) {
				if (word != null && customWordMap.get(word) != null) {
					sb.append(word).append("-").append(customWordMap.get(word)).append(";");
				}
			}
			editor.putString(key, sb.toString());
			editor.apply();
		}
	}

	/**
	 * A null password removes the stored entry. If encryption throws, nothing is put, so the
	 * previous stored value stays.
	 */
	public void setEncryptedPassword(String password) {
		String key = context.getString(R.string.password);
		if (password == null) {
			editor.remove(key);
			editor.apply();
		} else {
			try {
				editor.putString(key, CryptoUtil.encrypt(password, PASSWORD_KEY));
				editor.apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null both when nothing is stored and when decryption throws.
	 */
	public String getDecryptedPassword() {
		String key = context.getString(R.string.password);
		String encryptedPassword = preferences.getString(key, null);
		String password = null;
		if (encryptedPassword != null) {
			try {
				password = CryptoUtil.decrypt(encryptedPassword, PASSWORD_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			password = encryptedPassword;
		}
		return password;
	}
	
	public long getLastCheckTime() {
		String key = context.getString(R.string.lastCheckTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastCheckTime(long lastCheckTime, boolean flush) {
		String key = context.getString(R.string.lastCheckTime);
		editor.putLong(key, lastCheckTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setNotifyEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.notify);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isNotifyEnabled() {
		String key = context.getString(R.string.notify);
		return preferences.getBoolean(key, false);
	}
	
	public void setAutoUpdateEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.autoUpdate);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	/**
	 * This always returns true when AppInfo.isRestricted(context) is true. Otherwise it reads the
	 * same key that setAutoUpdateEnabled writes.
	 */
	public boolean isCloudInputEnabled() {
		if (AppInfo.isRestricted(context)) {
			return true;
		}
		String key = context.getString(R.string.autoUpdate);
		return preferences.getBoolean(key, false);
	}

	public void setPredictionEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.predict);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setLastShowTime(long lastShowTime, boolean flush) {
		String key = context.getString(R.string.lastShowTime);
		editor.putLong(key, lastShowTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isKeySoundEnabled() {
		String key = context.getString(R.string.enableKeySound);
		return preferences.getBoolean(key, true);
	}

	public void setKeySoundEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.enableKeySound);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getRecentCity() {
		String key = context.getString(R.string.recentCity);
		return preferences.getString(key, null);
	}
	
	public void setLastDownloadTime(long lastDownloadTime, boolean flush) {
		String key = context.getString(R.string.lastDownloadTime);
		editor.putLong(key, lastDownloadTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getLastDownloadTime() {
		String key = context.getString(R.string.lastDownloadTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastUploadFile(String lastUploadFile, boolean flush) {
		String key = context.getString(R.string.lastUploadFile);
		editor.putString(key, lastUploadFile);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getLastUploadFile() {
		String key = context.getString(R.string.lastUploadFile);
		return preferences.getString(key, null);
	}

	public void setVibrateOnDelete(boolean enabled, boolean flush) {
		String key = context.getString(R.string.vibrateOnDelete);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isVibrateOnDelete() {
		String key = context.getString(R.string.vibrateOnDelete);
		return preferences.getBoolean(key, false);
	}

	public boolean isSkinEnabled() {
		String key = context.getString(R.string.skinEnabled);
		return preferences.getBoolean(key, false);
	}
	
	public void setSkinEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.skinEnabled);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getDictVersion() {
		String key = context.getString(R.string.dictVersion);
		return preferences.getString(key, null);
	}
	
	public void setDictVersion(String version, boolean flush) {
		String key = context.getString(R.string.dictVersion);
		editor.putString(key, version);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	/**
	 * Always commits synchronously, regardless of any flush choice.
	 */
	public void setLastVersionCode(int versionCode) {
		String key = context.getString(R.string.lastVersionCode);
		editor.putInt(key, versionCode);
		editor.commit();
	}
	
	public int getLastVersionCode() {
		String key = context.getString(R.string.lastVersionCode);
		return preferences.getInt(key, 0);
	}
	
	public int getLaunchCount() {
		String key = context.getString(R.string.launchCount);
		return preferences.getInt(key, 0);
	}
	
	public void setLaunchCount(int count, boolean flush) {
		String key = context.getString(R.string.launchCount);
		editor.putInt(key, count);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getFirstRunTime() {
		String key = context.getString(R.string.firstRunTime);
		// When never set, each call returns the current time and nothing is stored, so the value
		// changes from call to call.
		return preferences.getLong(key, System.currentTimeMillis());
	}
	
	public void setFirstRunTime(long firstRunTime, boolean flush) {
		String key = context.getString(R.string.firstRunTime);
		editor.putLong(key, firstRunTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isFullScreenMode() {
		String key = context.getString(R.string.fullScreen);
		return preferences.getBoolean(key, false);
	}
	
	public void setFullScreenMode(boolean fullScreen, boolean flush) {
		String key = context.getString(R.string.fullScreen);
		editor.putBoolean(key, fullScreen);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setKeyboardHeight(int keyboardHeight, boolean flush) {
		String key = context.getString(R.string.keyboardHeight);
		editor.putInt(key, keyboardHeight);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getKeyboardHeight() {
		String key = context.getString(R.string.keyboardHeight);
		return preferences.getInt(key, 0);
	}
	
	public void setAutoSpace(boolean autoSpace, boolean flush) {
		String key = context.getString(R.string.autoSpace);
		editor.putBoolean(key, autoSpace);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isAutoSpace() {
		String key = context.getString(R.string.autoSpace);
		return preferences.getBoolean(key, true);
	}
	
	public void setFirstLaunchDone(boolean flag) {
		String key = context.getString(R.string.firstLaunchDone);
		editor.putBoolean(key, flag);
		editor.apply();
	}
	
	public boolean isFirstLaunchDone() {
		String key = context.getString(R.string.firstLaunchDone);
		// A missing key reads as done; only an explicit false reports a first launch still
		// pending.
		return preferences.getBoolean(key, true);
	}
	
	public void setKeyTheme(String theme, boolean flush) {
		String key = context.getString(R.string.keyTheme);
		editor.putString(key, theme);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getKeyTheme() {
		String key = context.getString(R.string.keyTheme);
		return preferences.getString(key, "0");
	}
	
	public void setFontName(String fontName, boolean flush) {
		String key = context.getString(R.string.fontName);
		editor.putString(key, fontName);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getFontName() {
		String key = context.getString(R.string.fontName);
		return preferences.getString(key, "0");
	}
	
	public void setInputStyle(String inputStyle, boolean flush) {
		String key = context.getString(R.string.inputStyle);
		editor.putString(key, inputStyle);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getInputStyle() {
		String key = context.getString(R.string.inputStyle);
		return preferences.getString(key, "0");
	}
	
	public void setCandidateStyle(String candidateStyle, boolean flush) {
		String key = context.getString(R.string.candidateStyle);
		editor.putString(key, candidateStyle);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getCandidateStyle() {
		String key = context.getString(R.string.candidateStyle);
		return preferences.getString(key, "0");
	}
	
	public void setCloudMode(String cloudMode, boolean flush) {
		String key = context.getString(R.string.cloudMode);
		editor.putString(key, cloudMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getCloudMode() {
		String key = context.getString(R.string.cloudMode);
		return preferences.getString(key, "0");
	}
	
	public void setHandwritingMode(String handwritingMode, boolean flush) {
		String key = context.getString(R.string.handwritingMode);
		editor.putString(key, handwritingMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getHandwritingMode() {
		String key = context.getString(R.string.handwritingMode);
		return preferences.getString(key, "0");
	}
	
	public void setLastTipTime(long lastTipTime, boolean flush) {
		String key = context.getString(R.string.lastTipTime);
		editor.putLong(key, lastTipTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getLastTipTime() {
		String key = context.getString(R.string.lastTipTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastTipText(String lastTipText, boolean flush) {
		String key = context.getString(R.string.lastTipText);
		editor.putString(key, lastTipText);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getLastTipText() {
		String key = context.getString(R.string.lastTipText);
		return preferences.getString(key, "0");
	}
	
	public void setAutoSwitch(boolean autoSwitch, boolean flush) {
		String key = context.getString(R.string.autoSwitch);
		editor.putBoolean(key, autoSwitch);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isAutoSwitch() {
		String key = context.getString(R.string.autoSwitch);
		return preferences.getBoolean(key, true);
	}
	
	public void setSymbolPanel(boolean symbolPanel, boolean flush) {
		String key = context.getString(R.string.symbolPanel);
		editor.putBoolean(key, symbolPanel);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isSymbolPanel() {
		String key = context.getString(R.string.symbolPanel);
		return preferences.getBoolean(key, true);
	}
	
	public void setEmojiPanel(boolean emojiPanel, boolean flush) {
		String key = context.getString(R.string.emojiPanel);
		editor.putBoolean(key, emojiPanel);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isEmojiPanel() {
		String key = context.getString(R.string.emojiPanel);
		return preferences.getBoolean(key, true);
	}



	public String getInputMode() {
		// migrate the value stored under the old key to the new key once
		String key = context.getString(R.string.inputMode2);
		if (!preferences.contains(key)) {
			String oldKey = context.getString(R.string.inputMode);
			if (preferences.contains(oldKey)) {
				// Old mode 5 becomes 4, 1 stays 1, and any other old value becomes 3. The old key
				// is left in place.
				String oldInputMode = preferences.getString(oldKey, "4");
				String newInputMode = DEFAULT_THREE;
				if (oldInputMode.equals(String.valueOf(5))) {
					newInputMode = String.valueOf(4);
				} else if (oldInputMode.equals(String.valueOf(1))) { // 保持不变
					newInputMode = String.valueOf(1);
				}
				editor.putString(key, newInputMode);
			} else {
				editor.putString(key, DEFAULT_THREE);
			}
			// apply updates the in-memory preferences at once, so the read below already sees the
			// migrated value.
			editor.apply();
		}
		return preferences.getString(context.getString(R.string.inputMode2), DEFAULT_THREE);
	}

	public String getSecondaryInputMode() {
		// migrate the value stored under the old key to the new key once
		String key2 = context.getString(R.string.secondaryInputMode2);
		if (!preferences.contains(key2)) {
			String oldKey2 = context.getString(R.string.secondaryInputMode);
			if (preferences.contains(oldKey2)) {
				// Old mode 4 becomes 3, 1 stays 1, and any other old value becomes 4. With no old
				// key the default is 4.
				String oldSecondaryInputMode = preferences.getString(oldKey2, "5");
				String newSecondaryInputMode = DEFAULT_FOUR;
				if (oldSecondaryInputMode.equals(String.valueOf(4))) {
					newSecondaryInputMode = String.valueOf(3);
				} else if (oldSecondaryInputMode.equals(String.valueOf(1))) { // 保持不变
					newSecondaryInputMode = String.valueOf(1);
				}
				editor.putString(key2, newSecondaryInputMode);
			} else {
				editor.putString(key2, DEFAULT_FOUR);
			}
			editor.apply();
		}
		return preferences.getString(context.getString(R.string.secondaryInputMode2), DEFAULT_FOUR);
	}
	
	public void setLastCity(String lastCity, boolean flush) {
		String key = context.getString(R.string.lastCity);
		editor.putString(key, lastCity);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastCity() {
		String key = context.getString(R.string.lastCity);
		return preferences.getString(key, null);
	}

	public void setLastCountry(String lastCountry, boolean flush) {
		String key = context.getString(R.string.lastCountry);
		editor.putString(key, lastCountry);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastCountry() {
		String key = context.getString(R.string.lastCountry);
		return preferences.getString(key, null);
	}

	/**
	 * 0 deletes the two PY files, 1 deletes the BH file, and 2 deletes all three. Any other id
	 * deletes nothing.
	 */
	public void deleteDataFiles(int dialogId) {
		if (dialogId == 0 || dialogId == 2) {
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_PY_FILE_NAME1));
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_PY_FILE_NAME2));
		}
		
		if (dialogId == 1 || dialogId == 2) {
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_BH_FILE_NAME));
		}
	}

	private static String cachedString = null;

	private static String secondCachedString = null;

    public Location getLocation() { return null; }

    public void setCloudExtraDictWordVersion(final String value, final boolean type) {
        final String string = this.context.getString(R.string.pref_cloud_download_extra_dict_word_ver);
        this.editor.putString(string, value);
        if (type) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public String getCloudExtraDictWordVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_cloud_download_extra_dict_word_ver), "0");
    }

    public void setColorSetting(final int functionBgColor, final boolean type) {
        Environment.setFunctionBgColor(functionBgColor);
        final String string = this.context.getString(R.string.pref_ime_func_view_bg_color);
        this.editor.putInt(string, functionBgColor);
        if (type) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public int getColorSetting() {
        return this.preferences.getInt(this.context.getString(R.string.pref_ime_func_view_bg_color), Color.parseColor("#FFFAFAFA"));
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isKeyboardHandwriteEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_keyboard_handwrite_enable), false);
    }

    public boolean isKeyboardHandwritePicEnabled() {
        boolean b = false;
        if (this.isKeyboardHandwritePicCloudEnabled()) {
            b = this.preferences.getBoolean(this.context.getString(R.string.pref_keyboard_handwrite_pic_enable), false);
        }
        return b;
    }

    public void setKeyboardHandwriteEnabled(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keyboard_handwrite_enable), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setKeyboardHandwritePicEnabled(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keyboard_handwrite_pic_enable), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setKeyboardHandwriteColor(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(R.string.pref_keyboard_handwrite_color), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getKeyboardHandwriteColor(final int n) {
        return this.preferences.getInt(this.context.getString(R.string.pref_keyboard_handwrite_color), n);
    }

    public void setKeyboardHandwriteWidth(final float n, final boolean b) {
        this.editor.putFloat(this.context.getString(R.string.pref_keyboard_handwrite_width), n);
        if (b) {
            this.editor.apply();
        }
    }

    public float getKeyboardHandwriteWidth() {
        return this.preferences.getFloat(this.context.getString(R.string.pref_keyboard_handwrite_width), 5.0f);
    }

    public boolean isKeyboardHandwriteGuide() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_keyboard_handwrite_guide), true);
    }

    public void setKeyboardHandwriteGuide(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keyboard_handwrite_guide), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setKeyboardHandwritePicCloudEnabled(final boolean booleanSettingD, final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keyboard_handwrite_pic_cloud_enable), booleanSettingD);
        if (!booleanSettingD) {
            SogouIME.cloudFeatureEnabled = false;
        }
        if (b) {
            this.editor.apply();
        }
    }

    public boolean isKeyboardHandwritePicCloudEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_keyboard_handwrite_pic_cloud_enable), true);
    }

    // No-op.
    private static void ignore(final String s) {
    }

    public boolean isPrivilegeDictTaskReady() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_privilege_dict_task_ready), false);
    }

    public void writePrivilegeDictTaskReady(final boolean b, final SharedPreferences.Editor editor, final boolean b2) {
        editor.putBoolean(this.context.getString(R.string.pref_privilege_dict_task_ready), b);
        if (b2) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLastPrivilegeDictUploadSystemTimestamp() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_privilege_dict_upload_system_timestamp), 0L);
    }

    public void writeLastPrivilegeDictUploadSystemTimestamp(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_last_privilege_dict_upload_system_timestamp), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLastPrivilegeDictRequestSystemTimestamp() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_privilege_dict_request_system_timestamp), 0L);
    }

    public void writeLastPrivilegeDictRequestSystemTimestamp(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_last_privilege_dict_request_system_timestamp), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLastPrivilegeDictUploadPseudoTimestamp() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_privilege_dict_upload_pseudo_timestamp), 0L);
    }

    public void writeLastPrivilegeDictUploadPseudoTimestamp(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_last_privilege_dict_upload_pseudo_timestamp), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLastPrivilegeDictUploadCount() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_privilege_dict_upload_count), 0L);
    }

    public void writeLastPrivilegeDictUploadCount(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_last_privilege_dict_upload_count), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long readCoreInfoTotal(final IMEInterface imeInterface) {
        Long value;
        if (imeInterface != null) {
            value = Long.valueOf(imeInterface.getCoreInfo(IMEInterface.IME_CORE_INFO_PSEUDO_TIME));
        }
        else {
            value = 0L;
        }
        return value;
    }

    public int readCoreInfoCapped(final IMEInterface imeInterface) {
        int max;
        if (imeInterface != null) {
            max = Math.min(imeInterface.getCoreInfo(IMEInterface.IME_CORE_INFO_WORDCOUNTOFUSRDICT), 1000);
        }
        else {
            max = 0;
        }
        return max;
    }

    public Long getCurrentPrivilegeDictUploadPseudoTimestamp() {
        return this.preferences.getLong(this.context.getString(R.string.pref_current_privilege_dict_upload_pseudo_timestamp), 0L);
    }

    public void writeCurrentPrivilegeDictUploadPseudoTimestamp(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_current_privilege_dict_upload_pseudo_timestamp), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getCurrentPrivilegeDictUploadCount() {
        return this.preferences.getLong(this.context.getString(R.string.pref_current_privilege_dict_upload_count), 0L);
    }

    public void writeCurrentPrivilegeDictUploadCount(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_current_privilege_dict_upload_count), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getPrivilegeDictSystemTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_privilege_dict_system_time), 0L);
    }

    public void writePrivilegeDictSystemTime(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(R.string.pref_privilege_dict_system_time), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public void setImeSwitchSetting(final int n) {
        this.editor.putInt(this.context.getString(R.string.pref_ime_switch_setting), n);
        this.editor.apply();
    }

    public int getImeSwitchSetting() {
        return this.preferences.getInt(this.context.getString(R.string.pref_ime_switch_setting), 0);
    }

    public void setBooleanSettingF(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_skin_animation_enable), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingF() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_skin_animation_enable), true);
    }

    public void setBooleanSettingG(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_skin_foreground_enable), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingG() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_skin_foreground_enable), true);
    }

    public long getLastOneHourCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_time_of_excute_for_one_hour), 0L);
    }

    public long getLastSixHourCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_time_of_excute_for_six_hour), 0L);
    }

    public void setLastSixHourCheckTime(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(R.string.pref_last_time_of_excute_for_six_hour), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLastHalfDayCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_time_of_excute_for_half_day), 0L);
    }

    public void setLastHalfDayCheckTime(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(R.string.pref_last_time_of_excute_for_half_day), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLastOneDayCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_time_of_excute_for_one_day), 0L);
    }

    public void setLastOneDayCheckTime(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(R.string.pref_last_time_of_excute_for_one_day), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLastOneWeekCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_time_of_excute_for_one_week), 0L);
    }

    public void setLastOneWeekCheckTime(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(R.string.pref_last_time_of_excute_for_one_week), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public void setTrafficMonitorStartTime(final String s) {
        this.editor.putString(this.context.getString(R.string.info_traffic_monitor_start_time), s);
        this.editor.apply();
    }

    public String getTrafficMonitorStartTime() {
        return this.preferences.getString(this.context.getString(R.string.info_traffic_monitor_start_time), "");
    }

    public void setTrafficMonitorWifiSend(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_wifi_send), n);
        this.editor.apply();
    }

    public long getTrafficMonitorWifiSend() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_wifi_send), 0L);
    }

    public void setTrafficMonitorWifiReceive(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_wifi_receive), n);
        this.editor.apply();
    }

    public long getTrafficMonitorWifiReceive() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_wifi_receive), 0L);
    }

    public void setTrafficMonitorMobileSend(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_mobile_network_send), n);
        this.editor.apply();
    }

    public long getTrafficMonitorMobileSend() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_mobile_network_send), 0L);
    }

    public void setLongSettingP(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_mobile_network_receive), n);
        this.editor.apply();
    }

    public long getLongSettingP() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_mobile_network_receive), 0L);
    }

    public void setTrafficMonitorLastTotalSend(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_last_total_send), n);
        this.editor.apply();
    }

    public long getTrafficMonitorLastTotalSend() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_last_total_send), 0L);
    }

    public void setTrafficMonitorLastTotalReceive(final long n) {
        this.editor.putLong(this.context.getString(R.string.info_traffic_monitor_last_total_receive), n);
        this.editor.apply();
    }

    public long getTrafficMonitorLastTotalReceive() {
        return this.preferences.getLong(this.context.getString(R.string.info_traffic_monitor_last_total_receive), 0L);
    }

    public void setLastNetworkType(final String s) {
        this.editor.putString(this.context.getString(R.string.info_last_network_type), s);
        this.editor.apply();
    }

    public String getLastNetworkType() {
        return this.preferences.getString(this.context.getString(R.string.info_last_network_type), "");
    }

    public void setTrafficMonitorSwitchOn(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.info_traffic_monitor_switch), b);
        this.editor.apply();
    }

    public boolean isTrafficMonitorSwitchOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.info_traffic_monitor_switch), true);
    }

    public void setAllowCheckRecommendData(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_allow_check_recommend_data), b);
        this.editor.apply();
    }

    public boolean isAllowCheckRecommendData() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_allow_check_recommend_data), false);
    }

    public boolean isLocationContactPopupShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_request_location_contact_popupwindow_has_shown), false);
    }

    public void setLocationContactPopupShown(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_request_location_contact_popupwindow_has_shown), b);
        this.editor.apply();
    }

    public void setLastUpdateAliveRequestTime(final long n) {
        this.editor.putLong(this.context.getString(R.string.latest_time_sending_update_alive_requests), n);
        this.editor.apply();
    }

    public long getLastUpdateAliveRequestTime() {
        return this.preferences.getLong(this.context.getString(R.string.latest_time_sending_update_alive_requests), 0L);
    }

    public void setDataConnectionRefuseCount(final int n) {
        this.editor.putInt(this.context.getString(R.string.pref_current_times_after_refuse_data_connection), n);
    }

    public int getDataConnectionRefuseCount() {
        return this.preferences.getInt(this.context.getString(R.string.pref_current_times_after_refuse_data_connection), -1);
    }

    public void setLastDataConnectionRefuseTime(final long n) {
        this.editor.putLong(this.context.getString(R.string.pref_latest_time_of_refuse_data_connection), n);
    }

    public long getLastDataConnectionRefuseTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_latest_time_of_refuse_data_connection), 0L);
    }

    public void setAutoSyncContact(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_auto_sync_contact), b);
        this.editor.apply();
    }

    public boolean isAutoSyncContact() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_auto_sync_contact), false);
    }

    public long getFirstUseNewVersionTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_first_use_new_version_time), 0L);
    }

    public void setStringSettingD(final String s) {
        this.editor.putString(this.context.getString(R.string.ime_info_oem_B), s);
        this.editor.apply();
    }

    public String getStringSettingD() {
        return this.preferences.getString(this.context.getString(R.string.ime_info_oem_B), (String)null);
    }

    public void setClipboardOpen(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_open_clipboard), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public boolean isClipboardOpen() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_open_clipboard), true);
    }

    public void setFirstTimeCopyKey(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_is_first_time_copy_key), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public boolean isFirstTimeCopyKey() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_is_first_time_copy_key), true);
    }

    public void setClipboardItemNums(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(R.string.pref_clipboard_item_nums), n);
        if (b) {
            this.editor.apply();
        }
    }

    public void setAdvertiseInfo(final EmoticonAdInfo advertiseInfo) {
        if (advertiseInfo != null && advertiseInfo.isValid()) {
            this.advertiseInfo = advertiseInfo;
            this.editor.putString(this.context.getString(2131233273), this.advertiseInfo.toString());
            this.editor.commit();
        }
    }

    public EmoticonAdInfo getAdvertiseInfo() {
        EmoticonAdInfo result = null;
        if (this.advertiseInfo != null && this.advertiseInfo.isValid()) {
            result = this.advertiseInfo;
        }
        else {
            final String string = this.context.getString(2131233273);
            if (this.preferences.contains(string)) {
                final String savedInfo = this.preferences.getString(string, (String)null);
                if (!TextUtils.isEmpty((CharSequence)savedInfo)) {
                    final EmoticonAdInfo advertiseInfo = new EmoticonAdInfo();
                    EmoticonAdInfo.load(savedInfo, advertiseInfo);
                    if (advertiseInfo.isValid()) {
                        this.advertiseInfo = advertiseInfo;
                        result = this.advertiseInfo;
                    }
                }
            }
        }
        return result;
    }

    public boolean isAdvertiseTypeEligible() {
        boolean b = false;
        final EmoticonAdInfo advertiseInfo = this.getAdvertiseInfo();
        if (advertiseInfo != null) {
            b = (advertiseInfo.apiVersion >= 1 && advertiseInfo.apiVersion <= 5 && advertiseInfo.apiVersion != 3);
        }
        return b;
    }

    public void setLongSettingV(final long n) {
        this.editor.putLong(this.context.getString(2131233274), n);
        this.editor.apply();
    }

    public long getLastAdvertiseRequestTime() {
        return this.preferences.getLong(this.context.getString(2131233274), 0L);
    }

    public void setStringSettingE(final String s) {
        this.editor.putString(this.context.getString(2131233272), s);
        this.editor.apply();
    }

    public String getStringSettingE() {
        return this.preferences.getString(this.context.getString(2131233272), "");
    }

    public void setStringSettingF(final String s) {
        this.editor.putString(this.context.getString(2131233271), s);
        this.editor.apply();
    }

    public String getStringSettingF() {
        return this.preferences.getString(this.context.getString(2131233271), "");
    }

    public boolean isAdvertiseUpdateDue() {
        boolean b = false;
        if (!this.getBooleanSettingAP()) {
            if (this.getAdvertiseInfo() != null && this.getAdvertiseInfo().isValid()) {
                if (System.currentTimeMillis() - this.getLastAdvertiseRequestTime() > this.getAdvertiseInfo().clickTime) {
                    b = true;
                }
            }
            // Without valid advertise info, fall back to a 12-hour interval.
            else if (System.currentTimeMillis() - this.getLastAdvertiseRequestTime() > 43200000L) {
                b = true;
            }
        }
        return b;
    }

    public void scheduleAdvertiseUpdate(final long n) {
        this.cancelAdvertiseUpdate();
        final Intent intent = new Intent(this.context, (Class)AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.advertise_update");
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        ((AlarmManager)this.context.getSystemService("alarm")).set(1, n, broadcast);
    }

    public void cancelAdvertiseUpdate() {
        final Intent intent = new Intent(this.context, (Class)AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.advertise_update");
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        ((AlarmManager)this.context.getSystemService("alarm")).cancel(broadcast);
    }

    public boolean hasAdvertiseImage() {
        boolean b = false;
        if (this.getAdvertiseInfo() != null && this.getAdvertiseInfo().isValid()) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= this.getAdvertiseInfo().loadTime && currentTimeMillis <= this.getAdvertiseInfo().fetchTime) {
                final String stringSettingE = this.getStringSettingE();
                if (!TextUtils.isEmpty((CharSequence)stringSettingE)) {
                    final File file = new File(Environment.MI_AD_IMAGE_PATH + stringSettingE);
                    if (file.exists() && file.isFile() && file.length() != 0L) {
                        b = true;
                    }
                }
            }
        }
        return b;
    }

    public String getSavedMiAdStatisticJson() {
        return this.preferences.getString(this.context.getString(R.string.pref_saved_miadstatistic_json_data), "");
    }

    public void setSavedMiAdStatisticJson(final String s) {
        this.editor.putString(this.context.getString(R.string.pref_saved_miadstatistic_json_data), s);
        this.editor.commit();
    }

    public void setLastMiStatisticUploadTime(final long n) {
        this.editor.putLong(this.context.getString(R.string.pref_lasttime_upload_mistatistic_data), n);
        this.editor.apply();
    }

    public long getLastMiStatisticUploadTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_lasttime_upload_mistatistic_data), 0L);
    }

    public void scheduleAdvertiseStatisticsUpload(final long n) {
        this.cancelAdvertiseStatisticsUpload();
        final Intent intent = new Intent(this.context, (Class)AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.advertise_statistics.upload");
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        ((AlarmManager)this.context.getSystemService("alarm")).set(1, n, broadcast);
    }

    public void cancelAdvertiseStatisticsUpload() {
        final Intent intent = new Intent(this.context, (Class)AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.xiaomi.advertise_statistics.upload");
        final PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 0, intent, 0);
        ((AlarmManager)this.context.getSystemService("alarm")).cancel(broadcast);
    }

    public void setXiaomiQutuRedTipNeeded(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(R.string.need_show_red_tip_for_xiaomi_qutu), b);
        this.commitIf(b2, b3);
    }

    public boolean isXiaomiQutuRedTipNeeded() {
        return this.preferences.getBoolean(this.context.getString(R.string.need_show_red_tip_for_xiaomi_qutu), false);
    }

    public void setXiaomiQutuDownloadNeeded(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(R.string.need_download_xiaomi_qutu), b);
        this.commitIf(b2, b3);
    }

    public boolean isXiaomiQutuDownloadNeeded() {
        return this.preferences.getBoolean(this.context.getString(R.string.need_download_xiaomi_qutu), false);
    }

    public void setXiaomiQutuExpressionUrl(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(R.string.xiaomi_qutu_expression_url), s);
        this.commitIf(b, b2);
    }

    public String getXiaomiQutuExpressionUrl() {
        return this.preferences.getString(this.context.getString(R.string.xiaomi_qutu_expression_url), (String)null);
    }

    public void setXiaomiQutuExpressionVersion(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(R.string.xiaomi_qutu_expression_version), s);
        this.commitIf(b, b2);
    }

    public String getXiaomiQutuExpressionVersion() {
        return this.preferences.getString(this.context.getString(R.string.xiaomi_qutu_expression_version), (String)null);
    }

    public boolean isEmotionAdvertiseActive() {
        boolean b = false;
        final EmoticonAdInfo advertiseInfo = this.getAdvertiseInfo();
        if (advertiseInfo != null && advertiseInfo.isEmotionValid()) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= advertiseInfo.loadTime && currentTimeMillis <= advertiseInfo.fetchTime) {
                b = true;
            }
        }
        return b;
    }

    public void setXiaomiEggExpressionUrl(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(R.string.xiaomi_egg_expression_url), s);
        this.commitIf(b, b2);
    }

    public String getXiaomiEggExpressionUrl() {
        return this.preferences.getString(this.context.getString(R.string.xiaomi_egg_expression_url), (String)null);
    }

    public void setXiaomiEggExpressionVersion(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(R.string.xiaomi_egg_expression_version), s);
        this.commitIf(b, b2);
    }

    public String getXiaomiEggExpressionVersion() {
        return this.preferences.getString(this.context.getString(R.string.xiaomi_egg_expression_version), (String)null);
    }

    public void setXiaomiEggDownloadNeeded(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(R.string.need_download_xiaomi_egg_expression), b);
        this.commitIf(b2, b3);
    }

    public boolean isXiaomiEggDownloadNeeded() {
        return this.preferences.getBoolean(this.context.getString(R.string.need_download_xiaomi_egg_expression), false);
    }

    public boolean isEggAdvertiseActive() {
        boolean b = false;
        final EmoticonAdInfo advertiseInfo = this.getAdvertiseInfo();
        if (advertiseInfo != null && advertiseInfo.isEggValid()) {
            final long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= advertiseInfo.saveTime && currentTimeMillis <= advertiseInfo.showTime) {
                b = true;
            }
        }
        return b;
    }

    public boolean isFestivityAllowed() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_festivity_allow), true);
    }

    public boolean isAdvertiseClicked() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_has_acvertise_clicked), false);
    }

    public void setAdvertiseClicked(final boolean b) {
        this.editor.putBoolean(this.context.getString(R.string.pref_has_acvertise_clicked), b);
        this.editor.apply();
    }

    public void setCachedGameKeyboardSwitch(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(R.string.pref_gamekeyboard_switch), b);
        if (b2) {
            this.editor.apply();
        }
        this.cachedFlagA = (b ? 1 : 0);
    }

    public boolean isCachedGameKeyboardSwitch() {
        final int cachedFlagA = this.cachedFlagA;
        boolean b = true;
        if (cachedFlagA != 0) {
            if (this.cachedFlagA != 1) {
                final boolean boolean1 = this.preferences.getBoolean(this.context.getString(R.string.pref_gamekeyboard_switch), true);
                if (!boolean1) {
                    b = false;
                }
                this.cachedFlagA = (b ? 1 : 0);
                b = boolean1;
            }
        }
        else {
            b = false;
        }
        return b;
    }

    public boolean isCachedGameKeyboardNetSwitch() {
        final int cachedFlagB = this.cachedFlagB;
        boolean b = true;
        if (cachedFlagB != 0) {
            if (this.cachedFlagB != 1) {
                final boolean boolean1 = this.preferences.getBoolean(this.context.getString(R.string.pref_gamekeboard_netswitch), true);
                if (!boolean1) {
                    b = false;
                }
                this.cachedFlagB = (b ? 1 : 0);
                b = boolean1;
            }
        }
        else {
            b = false;
        }
        return b;
    }

    public void setGamepadMenuIndex(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(R.string.pref_gamepad_menu_index), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getGamepadMenuIndex() {
        return this.preferences.getInt(this.context.getString(R.string.pref_gamepad_menu_index), -1);
    }

    public void setGamepadPhrasesTabIndex(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(R.string.pref_gamepad_phrases_tab_index), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getGamepadPhrasesTabIndex() {
        return this.preferences.getInt(this.context.getString(R.string.pref_gamepad_phrases_tab_index), 1);
    }

    public void setGamepadExpressionTabIndex(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(R.string.pref_gamepad_expression_tab_index), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getGamepadExpressionTabIndex() {
        return this.preferences.getInt(this.context.getString(R.string.pref_gamepad_expression_tab_index), 1);
    }

    public long getLastGameListRequestTime() {
        return this.preferences.getLong(this.context.getString(R.string.info_lastest_game_list_request_time), 0L);
    }

    public void setLastGameListRequestTime(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(R.string.info_lastest_game_list_request_time), n);
        if (b) {
            this.editor.apply();
        }
    }

    public void setStringSettingL(final String s, final boolean b) {
        this.editor.putString(this.context.getString(2131233389), s);
        if (b) {
            this.editor.apply();
        }
    }

    public String getStringSettingL() {
        return this.preferences.getString(this.context.getString(2131233389), (String)null);
    }

    public void setIntSettingH(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131233354), n);
        if (b) {
            this.editor.apply();
        }
    }

    public void setIntSettingI(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131233363), n);
        if (b) {
            this.editor.apply();
        }
    }

    public String getStringByKey(final Integer n, final String s) {
        return this.preferences.getString(this.context.getString((int)n), s);
    }

    public void setStringByKey(final Integer n, final String s, final boolean b) {
        this.editor.putString(this.context.getString((int)n), s);
        if (b) {
            this.editor.commit();
        }
        else {
            this.editor.apply();
        }
    }

    public boolean isBooleanSettingU() {
        return this.getBooleanSetting(this.context.getString(2131233239), true);
    }

    public void setBooleanSettingV(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131233239), b);
        if (b2) {
            this.editor.apply();
        }
    }

    // Members the pieces call that none of them held.

    public boolean isAOChecked() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_chars_model_checked), false);
    }

    public long getLastUpgradeCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_upgrade_check_time), 0L);
    }

    public boolean skipFirstUpgradeCheck() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_skip_first_upgrade_check), false);
    }

    public int getOptionSMode() {
        return this.preferences.getInt(this.context.getString(R.string.int_option_s_mode), 1);
    }

    public String getSohuPassport() {
        return this.preferences.getString(this.context.getString(R.string.pref_sohu_passport), "");
    }

    public boolean getBooleanSettingAP() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_boolean_setting_ap), false);
    }

    // Members callers use that none of the pieces held; each reads or writes its own key.

    public void setThemeColor(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_theme_color), value);
        commitOrApply(sync, true);
    }

    public void setUseThemeFont(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_use_theme_font), value);
        commitOrApply(sync, true);
    }

    public void setThemePath(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_theme_path), value);
        commitOrApply(sync, true);
    }

    public void setUseThemeSound(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_use_theme_sound), value);
        commitOrApply(sync, true);
    }

    public void setSearchTipEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_search_tip_enabled), value);
        commitOrApply(sync, true);
    }

    public String getResourceTextF() {
        return this.preferences.getString(this.context.getString(R.string.pref_resource_text_f), "");
    }

    public boolean isTileX() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_tile_x), false);
    }

    public boolean isTileY() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_tile_y), false);
    }

    public String getCoreVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_core_version), "");
    }

    public int getQuickPhrasePackageId() {
        return this.preferences.getInt(this.context.getString(R.string.pref_quick_phrase_package_id), 0);
    }

    public String getVirtualAppRecomParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_virtual_app_recom_param), "");
    }

    public String getCouponKeyListParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_coupon_key_list_param), "");
    }

    public String getExtVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_ext_version), "");
    }

    public String getQuickPhraseTime() {
        return this.preferences.getString(this.context.getString(R.string.pref_quick_phrase_time), "");
    }

    public boolean isLxEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_lingxi_enabled), false);
    }

    public boolean isLxPingEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_lingxi_ping_enabled), false);
    }

    public int getLxSwitchMode() {
        return this.preferences.getInt(this.context.getString(R.string.pref_lx_switch_mode), 0);
    }

    public String getFlxPing() {
        return this.preferences.getString(this.context.getString(R.string.pref_flx_ping), "");
    }

    public int getFlxSwitchMode() {
        return this.preferences.getInt(this.context.getString(R.string.pref_flx_switch_mode), 0);
    }

    public String getExpHotParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_hot_param), "");
    }

    public String getExpHotTimeParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_hot_time_param), "");
    }

    public String getExpSymbolHotParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_symbol_hot_param), "");
    }

    public String getExpSymbolParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_symbol_param), "");
    }

    public String getExpVirtualRecoParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_virtual_reco_param), "");
    }

    public String getLastCoreInfoCapped() {
        return this.preferences.getString(this.context.getString(R.string.pref_last_core_info_capped), "");
    }

    public String getLastCoreInfoTotal() {
        return this.preferences.getString(this.context.getString(R.string.pref_last_core_info_total), "");
    }

    public long getLastReportTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_report_time), 0L);
    }

    public String getExprSpecialtyParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_expr_specialty_param), "");
    }

    public String getExpRecommendParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_recommend_param), "");
    }

    public String getExpPkgAdParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_pkg_ad_param), "");
    }

    public String getConfigDataParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_config_data_param), "");
    }

    public String getExtraDataParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_extra_data_param), "");
    }

    public String getWdspValue() {
        return this.preferences.getString(this.context.getString(R.string.pref_wdsp_value), "");
    }

    public String getExpPopParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_exp_pop_param), "");
    }

    public String getCellDictParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_cell_dict_param), "");
    }

    public String getDadParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_dad_param), "");
    }

    public String getUserName() {
        return this.preferences.getString(this.context.getString(R.string.string_09d8), "");
    }

    public String getFacePicParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_face_pic_param), "");
    }

    public String getExpressionKeywordParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_expression_keyword_param), "");
    }

    public String getNewExpressionParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_new_expression_param), "");
    }

    public String getPlatformAppsParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_platform_apps_param), "");
    }

    public String getThemeMainListParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_theme_main_list_param), "");
    }

    public String getMainPageParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_main_page_param), "");
    }

    public String getNetNotifyParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_net_notify_param), "");
    }

    public String getNetNotifyAction() {
        return this.preferences.getString(this.context.getString(R.string.pref_net_notify_action), "");
    }

    public int getNetNotifyXmlId() {
        return this.preferences.getInt(this.context.getString(R.string.pref_net_notify_xml_id), 0);
    }

    public String getPapayaParam() {
        return this.preferences.getString(this.context.getString(R.string.pref_papaya_param), "");
    }

    public String getExtraCookieValue() {
        return this.preferences.getString(this.context.getString(R.string.pref_extra_cookie_value), "");
    }

    public String getPlatformVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_platform_version), "");
    }

    public boolean isItemTenBadgeOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_item_ten_badge_on), false);
    }

    public boolean isItemThirteenBadgeOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_item_thirteen_badge_on), false);
    }

    public boolean isQuickShareOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_quick_share_on), false);
    }

    public boolean isQuickCorrectOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_quick_correct_on), false);
    }

    public boolean isGameKeyboardOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_gamekeyboard_switch), false);
    }

    public boolean isFloatKeyboardOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_float_keyboard_on), false);
    }

    public int getQuickShareLevel() {
        return this.preferences.getInt(this.context.getString(R.string.pref_quick_share_level), 0);
    }

    public boolean isLingxiAvailable() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_lingxi_available), true);
    }

    public boolean isPlatformTipEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_platform_tip_enabled), false);
    }

    public void setPlatformTipEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_platform_tip_enabled), value);
        commitOrApply(sync, true);
    }

    public void setQuickCorrectOn(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_quick_correct_on), value);
        this.editor.apply();
    }

    public void setQuickShareStatus(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_quick_share_status), value);
        commitOrApply(sync, true);
    }

    public void setQuickShareOn(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_quick_share_on), value);
        commitOrApply(sync, true);
    }

    public void setGameKeyboardOn(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_gamekeyboard_switch), value);
        commitOrApply(sync, true);
    }

    public void setItemThirteenBadgeOn(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_item_thirteen_badge_on), value);
        commitOrApply(sync, true);
    }

    public void setItemTenBadgeOn(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_item_ten_badge_on), value);
        commitOrApply(sync, true);
    }

    public boolean isHandwritingSmoothEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_handwriting_smooth_enabled), false);
    }

    public boolean isHandwritingExtraOptionsShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_handwriting_extra_options_shown), false);
    }

    public void setHandwritingSmoothEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_handwriting_smooth_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean isNetTestEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_nt_speed_test_enabled), false);
    }

    public boolean isNetTestOnWifiEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_net_test_on_wifi_enabled), false);
    }

    public void setLastWifiRequestTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_wifi_request_time), value);
        commitOrApply(sync, true);
    }

    public void setLastMobileRequestTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_mobile_request_time), value);
        commitOrApply(sync, true);
    }

    public void setMcdCooperEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_mcd_cooper_enabled), value);
        commitOrApply(sync, true);
    }

    public String getPcThemeName() {
        return this.preferences.getString(this.context.getString(R.string.pref_pc_theme_name), "");
    }

    public boolean isAutoSyncUploadEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_cloud_setting_accepted), false);
    }

    public long getLastHotDictCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_hot_dict_check_time), 0L);
    }

    public long getLastPingbackTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_pingback_time), 0L);
    }

    public boolean isPingbackDisabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_pingback_disabled), false);
    }

    public String getLocalMcdCooperTag() {
        return this.preferences.getString(this.context.getString(R.string.pref_local_mcd_cooper_tag), "");
    }

    public String getServerMcdCooperTag() {
        return this.preferences.getString(this.context.getString(R.string.pref_mcd_cooper_network), "");
    }

    public long getMcdCooperStartTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_mcd_cooper_start_time), 0L);
    }

    public long getMcdCooperEndTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_mcd_cooper_end_time), 0L);
    }

    public long getLastMcdCooperCheckTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_mcd_cooper_check_time), 0L);
    }

    public void setLastMcdCooperCheckTime(long value) {
        this.editor.putLong(this.context.getString(R.string.pref_last_mcd_cooper_check_time), value);
        this.editor.apply();
    }

    public long getLastBackgroundRequestTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_background_request_time), 0L);
    }

    public void setLastBackgroundRequestTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_background_request_time), value);
        commitOrApply(sync, true);
    }

    public boolean isWeatherEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_weather_enabled), false);
    }

    public String getQQExpressionVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_qqexpression_version), "");
    }

    public boolean isQQExpressionAvailable() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_qqexpression_available), false);
    }

    public void setLastQQExpressionTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_qqexpression_time), value);
        commitOrApply(sync, true);
    }

    public boolean isContactsImportEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_option_ad), false);
    }

    public long getLastNetNotifyTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_net_notify_time), 0L);
    }

    public void setLastNetNotifyTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_net_notify_time), value);
        commitOrApply(sync, true);
    }

    public long getLastNetSwitchTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_net_switch_time), 0L);
    }

    public boolean isRecommendThemeEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_recommend_theme_enabled), false);
    }

    public long getLastThemeStatusTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_last_theme_status_time), 0L);
    }

    public void setLastRecommendDataTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_last_recommend_data_time), value);
        commitOrApply(sync, true);
    }

    /** the campaign request's time, which isAdvertiseUpdateDue reads (getLastAdvertiseRequestTime) */
    public void setLastAdvertiseRequestTime(long value) {
        setLongSettingV(value);
    }

    public String getEmotionVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_emotion_version), "");
    }

    public String getEmotionUrl() {
        return this.preferences.getString(this.context.getString(R.string.pref_emotion_url), "");
    }

    public void setEmotionNeedUpdate(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emotion_need_update), value);
        commitOrApply(sync, apply);
    }

    public void setEmotionNeedRefresh(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emotion_need_refresh), value);
        commitOrApply(sync, apply);
    }

    public void setEmotionUrl(String value, boolean sync, boolean apply) {
        this.editor.putString(this.context.getString(R.string.pref_emotion_url), value);
        commitOrApply(sync, apply);
    }

    public void setEmotionVersion(String value, boolean sync, boolean apply) {
        this.editor.putString(this.context.getString(R.string.pref_emotion_version), value);
        commitOrApply(sync, apply);
    }

    public String getEggVersion() {
        return this.preferences.getString(this.context.getString(R.string.pref_egg_version), "");
    }

    public String getEggUrl() {
        return this.preferences.getString(this.context.getString(R.string.pref_egg_url), "");
    }

    public void setEggUpdated(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_egg_updated), value);
        commitOrApply(sync, apply);
    }

    public void setEggUrl(String value, boolean sync, boolean apply) {
        this.editor.putString(this.context.getString(R.string.pref_egg_url), value);
        commitOrApply(sync, apply);
    }

    public void setEggVersion(String value, boolean sync, boolean apply) {
        this.editor.putString(this.context.getString(R.string.pref_egg_version), value);
        commitOrApply(sync, apply);
    }

    public void setAdImageName(String value) {
        this.editor.putString(this.context.getString(R.string.pref_ad_image_name), value);
        this.editor.apply();
    }

    public void setCustomAdImageName(String value) {
        this.editor.putString(this.context.getString(R.string.pref_custom_ad_image_name), value);
        this.editor.apply();
    }

    public void setShowAdvertise(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_show_advertise), value);
        commitOrApply(sync, true);
    }

    public boolean isAdvertiseShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_advertise_shown), false);
    }

    public String getAdImageName() {
        return this.preferences.getString(this.context.getString(R.string.pref_ad_image_name), "");
    }

    public void setLastStatisticUploadTime(long value) {
        this.editor.putLong(this.context.getString(R.string.pref_last_statistic_upload_time), value);
        this.editor.apply();
    }

    public void setAdFlag(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_ad_flag), value);
        commitOrApply(sync, true);
    }

    public void resetSkinFlag(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_skin_flag), value);
        commitOrApply(sync, true);
    }

    public void setStringSettingX(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_string_setting_x), value);
        commitOrApply(sync, true);
    }

    public boolean isFlagG() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_flag_g), false);
    }

    public boolean isFlagD() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_flag_d), false);
    }

    public boolean isFlagE() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_flag_e), false);
    }

    public void setQuickSharePermissionShown(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_quick_share_permission_shown), value);
        this.editor.apply();
    }

    public boolean isQuickShareEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_quick_share_enabled), false);
    }

    public void setQuickShareEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_quick_share_enabled), value);
        commitOrApply(sync, true);
    }

    public void setPermissionRequestFlag(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_permission_request_flag), value);
        commitOrApply(sync, true);
    }

    public int getSmartSearchBackgroundColor() {
        return this.preferences.getInt(this.context.getString(R.string.pref_smart_search_background_color), 0);
    }

    public boolean isCloudOptionOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_cloud_option_on), false);
    }

    public boolean isKeymapInitPending() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_keymap_init_pending), false);
    }

    public void setKeymapInitPending(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_keymap_init_pending), value);
        commitOrApply(sync, true);
    }

    public boolean isCloudSyncEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_cloud_setting_accepted), false);
    }

    public void setInputSwitches(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_input_switches), value);
        commitOrApply(sync, true);
    }

    /** the double-input mode setInputMode stores, as its string */
    public String getInputModeIndex() {
        return this.preferences.getString(this.context.getString(R.string.pref_input_mode), "0");
    }

    public int getUsageDataOption() {
        return this.preferences.getInt(this.context.getString(R.string.pref_usage_data_option), 0);
    }

    public boolean isCrashReportAvailable() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_crash_report_available), false);
    }

    /** Ask again before going online where the connection prompt asks (城市词库, 离线语音识别): what it keeps (setDictProPromptEnabled). */
    public boolean isDictProPromptEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_boolean_setting_av), false);
    }

    /** Ask again before reading the contacts: what the contacts prompt keeps (setContactsPromptEnabled). */
    public boolean isContactsPromptEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_boolean_setting_ay), false);
    }

    /** The contacts prompt was agreed to (setContactsUploadAllowed). */
    public boolean isContactsUploadAllowed() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_boolean_setting_ab), false);
    }

    public void setCloudSyncState(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_cloud_sync_state), value);
        commitOrApply(sync, true);
    }

    public int getUserInfoCount() {
        return this.preferences.getInt(this.context.getString(R.string.pref_user_info_count), 0);
    }

    public String getUserInfoName() {
        return this.preferences.getString(this.context.getString(R.string.pref_user_info_name), "");
    }

    public String getUserInfoDetail() {
        return this.preferences.getString(this.context.getString(R.string.pref_user_info_detail), "");
    }

    public boolean hasUserInfoDetail() {
        return this.preferences.getString(this.context.getString(R.string.pref_user_info_detail), "").length() > 0;
    }

    public boolean isSyncAlarmEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_cloud_sync_state), false);
    }

    public void setSyncAlarmEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_cloud_sync_state), value);
        commitOrApply(sync, true);
    }

    public void setInputMode(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_input_mode), value);
        commitOrApply(sync, true);
    }

    public void setContactsOptionEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_contacts_option_enabled), value);
        commitOrApply(sync, true);
    }
    public static final String DEFAULT_HW_PORT_RECOGNIZE_MODE_VALUE = "0";
    public static final String DEFAULT_HW_LAND_RECOGNIZE_MODE_VALUE = "0";

    public void setGestureOption(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_gesture_option), value);
        commitOrApply(sync, true);
    }

    public void setBackgroundReset(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_background_reset), value);
        commitOrApply(sync, true);
    }

    public void setHandwritingOption(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_handwriting_smooth_enabled), value);
        commitOrApply(sync, true);
    }

    public void setHandwritingViewOption(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.enableHandwriting), value);
        commitOrApply(sync, true);
    }

    public String getImagePath() {
        return this.preferences.getString(this.context.getString(R.string.pref_image_path), "");
    }

    public boolean isAccountImageShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_account_image_shown), false);
    }

    public String getAccountKey() {
        return this.preferences.getString(this.context.getString(R.string.pref_account_key), "");
    }

    /** How many contacts were learned (getUserInfoCount). */
    public void setUserInfoCount(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_user_info_count), value);
        commitOrApply(sync, true);
    }

    public boolean isFloatEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_float_enabled), false);
    }

    public boolean isLargeKeyEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_large_key_enabled), false);
    }

    public boolean isSymbolsEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_symbols_enabled), false);
    }

    public boolean isLargeKeySupported() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_large_key_supported), false);
    }

    public boolean isSymbolsSupported() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_symbols_supported), false);
    }

    public void setFloatState(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_float_state), value);
        commitOrApply(sync, true);
    }

    public void setFloatEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_float_enabled), value);
        commitOrApply(sync, true);
    }

    public void setLargeKeyState(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_large_key_state), value);
        commitOrApply(sync, true);
    }

    public void setLargeKeyEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_large_key_enabled), value);
        commitOrApply(sync, true);
    }

    public void setSymbolsEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_symbols_enabled), value);
        this.editor.apply();
    }

    public int getVoiceModeSetting() {
        return this.preferences.getInt(this.context.getString(R.string.pref_voice_mode_setting), 0);
    }

    public int getOfflineRuleSetting() {
        return this.preferences.getInt(this.context.getString(R.string.pref_offline_rule_setting), 0);
    }

    public boolean isQqVoiceOnly() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_qq_voice_only), false);
    }

    public boolean isQqTextEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_qq_text_enabled), false);
    }

    public void setNetworkUnavailable(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_network_unavailable), value);
        commitOrApply(sync, true);
    }

    public int getSpeechArea() {
        return this.preferences.getInt(this.context.getString(R.string.pref_speech_area), 0);
    }

    public void setSpeechArea(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_speech_area), value);
        commitOrApply(sync, true);
    }

    public String getAnrTraceTime() {
        return this.preferences.getString(this.context.getString(R.string.pref_anr_trace_time), null);
    }

    public void setAnrTraceTime(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_anr_trace_time), value);
        commitOrApply(sync, true);
    }

    public boolean isFirstSymbolTabPending() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_first_symbol_tab_pending), false);
    }

    public void setFirstSymbolTabPending(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_first_symbol_tab_pending), value);
        commitOrApply(sync, true);
    }

    public boolean isEmojiUpdateShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_emoji_update_shown), false);
    }

    public void setEmojiUpdatePending(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emoji_update_pending), value);
        commitOrApply(sync, apply);
    }

    public void setEmojiUpdateShown(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emoji_update_shown), value);
        commitOrApply(sync, apply);
    }

    public void setEmojiPackageUnzipped(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emoji_package_unzipped), value);
        commitOrApply(sync, apply);
    }


    public void setCloudSettingAccepted(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_cloud_setting_accepted), value);
        commitOrApply(sync, true);
    }

    public boolean isCloudSettingAccepted() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_cloud_setting_accepted), false);
    }

    public void setBooleanSettingAA(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_aa), value);
        commitOrApply(sync, true);
    }

    public void setBooleanSettingAx(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_ax), value);
        commitOrApply(sync, true);
    }

    public String getThemeColorMode() {
        return this.preferences.getString(this.context.getString(R.string.sync_theme_name), "");
    }

    public void setUserInputUploadEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_cloud_setting_accepted), value);
        commitOrApply(sync, true);
    }

    public boolean isEmojiPackageReady() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_emoji_package_ready), false);
    }




    public boolean isExpressionUpdateEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_expression_update_enabled), false);
    }

    public void setExpressionUpdateEnabled(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_expression_update_enabled), value);
        commitOrApply(sync, apply);
    }

    public boolean isToolbarButtonEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_toolbar_button_enabled), false);
    }

    public void setFloatModeEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_float_mode_enabled), value);
        commitOrApply(sync, true);
    }

    public void setPhoneApostropheEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_vibrate_sub_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean isEmojiTipEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_emoji_tip_enabled), false);
    }

    public boolean isEmojiTipShown() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_emoji_tip_shown), false);
    }

    public int getXiaomiQutuRetryCount() {
        return this.preferences.getInt(this.context.getString(R.string.pref_slot_c), 0);
    }

    public void setXiaomiQutuRetryCount(int value) {
        this.editor.putInt(this.context.getString(R.string.pref_slot_c), value);
        this.editor.apply();
    }

    public boolean isFloatModeEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_float_mode_enabled), false);
    }

    public boolean isGameSoundOn() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_game_sound_on), false);
    }

    public void setToggleAndRefresh(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_toggle_and_refresh), value);
        commitOrApply(sync, apply);
    }

    public void setHotCellDictResult(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_hot_cell_dict_result), value);
        commitOrApply(sync, true);
    }

    public void setGestureSettingChanged(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_gesture_setting_changed), value);
        commitOrApply(sync, true);
    }

    public boolean isMultimediaNew() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_multimedia_new), false);
    }

    public void setMultimediaNew(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_multimedia_new), value);
        commitOrApply(sync, true);
    }

    public boolean isExpressionNew() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_expression_new), false);
    }

    public void setExpressionNew(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_expression_new), value);
        commitOrApply(sync, true);
    }

    public boolean isExpressionGuideEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_expression_guide_enabled), false);
    }

    public boolean isExpressionGuidePending() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_expression_guide_pending), false);
    }

    public void setExpressionGuideEnabled(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_expression_guide_enabled), value);
        commitOrApply(sync, apply);
    }

    public boolean isFunctionEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_function_enabled), false);
    }

    public String getAdStatisticData() {
        return this.preferences.getString(this.context.getString(R.string.pref_ad_statistic_data), "");
    }

    public void setAdStatisticData(String value) {
        this.editor.putString(this.context.getString(R.string.pref_ad_statistic_data), value);
        this.editor.apply();
    }

    public void setDictProPromptEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_av), value);
        commitOrApply(sync, true);
    }

    public void setContactsUploadAllowed(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_ab), value);
        commitOrApply(sync, true);
    }

    public void setContactsPromptEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_ay), value);
        commitOrApply(sync, true);
    }

    public void setBooleanSettingAz(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_boolean_setting_az), value);
        commitOrApply(sync, true);
    }

    public void setNetSwitchTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_net_switch_time), value);
        commitOrApply(sync, true);
    }

    public void setApkMarketEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_apk_market_enabled), value);
        commitOrApply(sync, true);
    }

    public void setNtSpeedTestEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_nt_speed_test_enabled), value);
        commitOrApply(sync, true);
    }

    public void setDataTestEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_data_test_enabled), value);
        commitOrApply(sync, true);
    }

    public void setSoftwareStatisticEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_software_statistic_enabled), value);
        commitOrApply(sync, true);
    }

    public void setUninstallSpEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_uninstall_sp_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean isRecommendEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_recommend_enabled), false);
    }

    public void setRecommendType(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_recommend_type), value);
        commitOrApply(sync, true);
    }

    public boolean isHotDictNotifyLocked() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_hot_dict_notify_locked), false);
    }

    public void setHotDictNotifyEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_hot_dict_notify_enabled), value);
        commitOrApply(sync, true);
    }

    public void setLingxiEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_enabled), value);
        commitOrApply(sync, true);
    }

    public void setLingxiAtOnceEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_at_once_enabled), value);
        commitOrApply(sync, true);
    }

    public void setLingxiAtOnceWordNum(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_lingxi_at_once_word_num), value);
        commitOrApply(sync, true);
    }

    public int getPredictionMode() {
        return this.preferences.getInt(this.context.getString(R.string.pref_prediction_mode), 0);
    }

    public void setPredictionMode(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_prediction_mode), value);
        commitOrApply(sync, true);
    }

    public void setLingxiPingEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_ping_enabled), value);
        commitOrApply(sync, true);
    }

    public void setLingxiAppPingEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_app_ping_enabled), value);
        this.editor.apply();
    }

    public void setLingxiPingXiaomiEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_ping_xiaomi_enabled), value);
        this.editor.apply();
    }

    public void setLingxiAppPingXiaomiEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_lingxi_app_ping_xiaomi_enabled), value);
        this.editor.apply();
    }

    public void setMapLocationDataEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_map_location_data_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean isFanLingxiEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_fan_lingxi_enabled), false);
    }

    public int getFanLingxiPolicy() {
        return this.preferences.getInt(this.context.getString(R.string.pref_fan_lingxi_policy), 0);
    }

    public void setFanLingxiEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_fan_lingxi_enabled), value);
        commitOrApply(sync, true);
    }

    public void setFanLingxiPolicy(int value, boolean sync, boolean apply) {
        this.editor.putInt(this.context.getString(R.string.pref_fan_lingxi_policy), value);
        commitOrApply(sync, apply);
    }

    public void setFanLingxiPingEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_fan_lingxi_ping_enabled), value);
        commitOrApply(sync, true);
    }

    public void setAnrCollectEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_anr_collect_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean getAnrCollectFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_anr_collect_enabled), false);
    }

    public void setNativeCrashCollectEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_native_crash_collect_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean getNativeCrashCollectFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_native_crash_collect_enabled), false);
    }

    public void setSharedObjectUpdate(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_shared_object_update), value);
        commitOrApply(sync, true);
    }

    public void setPrivilegeDictEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_privilege_dict_enabled), value);
        commitOrApply(sync, true);
    }

    public void setMcdCooperNetwork(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_mcd_cooper_network), value);
        commitOrApply(sync, true);
    }

    public void setSkinAnimationEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_skin_animation_enabled), value);
        this.editor.apply();
    }

    public void setSkinForegroundEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_skin_foreground_enabled), value);
        this.editor.apply();
    }

    public void setInputConnectionProxyCacheEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_input_connection_proxy_cache_enabled), value);
        commitOrApply(sync, true);
    }

    public void setHandwritePicCloudEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_handwrite_pic_cloud_enabled), value);
        commitOrApply(sync, true);
    }

    public void setTrafficMonitorEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_traffic_monitor_enabled), value);
        this.editor.apply();
    }

    public void setCheckRecommendEnabled(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_check_recommend_enabled), value);
        this.editor.apply();
    }

    public void setClipboardEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_clipboard_enabled), value);
        commitOrApply(sync, true);
    }

    public void setXiaomiQutuDownloadAttempts(int value) {
        this.editor.putInt(this.context.getString(R.string.pref_slot_d), value);
        this.editor.apply();
    }

    public int getXiaomiQutuDownloadAttempts() {
        return this.preferences.getInt(this.context.getString(R.string.pref_slot_d), 0);
    }

    public String getPendingInstallInfo() {
        return this.preferences.getString(this.context.getString(R.string.pref_pending_install_info), "");
    }

    public void setPendingInstallTime(long value, boolean sync) {
        this.editor.putLong(this.context.getString(R.string.pref_pending_install_time), value);
        commitOrApply(sync, true);
    }

    public boolean isStatUploadDisabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_stat_upload_disabled), false);
    }

    public void setFlagD(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_flag_d), value);
        commitOrApply(sync, true);
    }

    public void setCountN(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_count_n), value);
        commitOrApply(sync, true);
    }

    public void setSpeechMode(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_speech_mode), value);
        commitOrApply(sync, true);
    }

    /** keeps the statistics as they stand when the user opts out */
    public void onStatisticsDisabled() {
        StatisticsData.getInstance(this.context).saveData(true, true);
    }

    public void setEmojiPackageReady(boolean value, boolean sync, boolean apply) {
        this.editor.putBoolean(this.context.getString(R.string.pref_emoji_package_ready), value);
        commitOrApply(sync, apply);
    }

    public void setVoiceResultSlow(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_voice_result_slow), value);
        commitOrApply(sync, true);
    }

    public int getTemplateConfigId() {
        return this.preferences.getInt(this.context.getString(R.string.pref_template_config_id), 0);
    }

    public void setEmojiResourceFileName(String value, boolean sync, boolean apply) {
        this.editor.putString(this.context.getString(R.string.pref_emoji_resource_file_name), value);
        commitOrApply(sync, apply);
    }

    public String getEmojiResourceFileName() {
        return this.preferences.getString(this.context.getString(R.string.pref_emoji_resource_file_name), "");
    }

    public boolean isHotDictUpgradeEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_hot_dict_upgrade_enabled), false);
    }

    public String getCurrentDictType() {
        return this.preferences.getString(this.context.getString(R.string.pref_current_dict_type), "");
    }

    public String getPendingDictType() {
        return this.preferences.getString(this.context.getString(R.string.pref_pending_dict_type), "");
    }

    public void setAccountName(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_account_name), value);
        commitOrApply(sync, true);
    }

    public void setLoginType(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_login_type), value);
        commitOrApply(sync, true);
    }

    public void setSgid(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_sgid), value);
        commitOrApply(sync, true);
    }

    public void setUserId(String value, boolean sync) {
        this.editor.putString(this.context.getString(R.string.pref_user_id), value);
        commitOrApply(sync, true);
    }

    public void setVoiceEngineIndex(int value, boolean sync) {
        this.editor.putInt(this.context.getString(R.string.pref_voice_engine_index), value);
        commitOrApply(sync, true);
    }

    public int getVoiceEngineIndex() {
        return this.preferences.getInt(this.context.getString(R.string.pref_voice_engine_index), 0);
    }

    public void setFuncOptionEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_func_option_enabled), value);
        commitOrApply(sync, true);
    }

    public boolean isFuncOptionEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_func_option_enabled), false);
    }


    public boolean isStatusFlagSet() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_status_flag_set), false);
    }


    public boolean isFirstOptionSet() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_first_option_set), false);
    }

    public boolean isSecondOptionSet() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_second_option_set), false);
    }

    public boolean isAppsFlagSet() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_candidate_flag), false);
    }

    public boolean isBadgeEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_badge_enabled), false);
    }

    public boolean isBadgePending() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_badge_pending), false);
    }

    public boolean isExtraKeyEnabled() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_extra_key_enabled), false);
    }

    public boolean isOnlinePartialRestricted() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_online_partial_restricted), false);
    }

    public boolean isOnlinePartialAllowed() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_online_partial_allowed), true);
    }

    public String getHistoryFlagTime() {
        return this.preferences.getString(this.context.getString(R.string.pref_history_flag_time), null);
    }

    public long getAppFlagTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_app_flag_time), 0L);
    }

    public long getAppsTime() {
        return this.preferences.getLong(this.context.getString(R.string.pref_apps_time), 0L);
    }

    /** the offline-mode tip shows until setTipShown(false) */
    public boolean shouldShowOfflineTip() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_offline_tip), true);
    }

    public void setTipShown(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_offline_tip), value);
        this.editor.apply();
    }

    /** the offline notice on wifi shows until setNoticeShown(false) */
    public boolean isOfflineFlag() {
        return this.preferences.getBoolean(this.context.getString(R.string.pref_offline_notice), true);
    }

    public void setNoticeShown(boolean value) {
        this.editor.putBoolean(this.context.getString(R.string.pref_offline_notice), value);
        this.editor.apply();
    }

    public void setCandidateFlag(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_candidate_flag), value);
        commitOrApply(sync, true);
    }

    public void setFlagB(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_flag_b_enabled), value);
        commitOrApply(sync, true);
    }

    public void setForceNoticeEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_force_notice_enabled), value);
        commitOrApply(sync, true);
    }

    public void setForcePromptEnabled(boolean value, boolean sync) {
        this.editor.putBoolean(this.context.getString(R.string.pref_force_prompt_enabled), value);
        commitOrApply(sync, true);
    }
}
