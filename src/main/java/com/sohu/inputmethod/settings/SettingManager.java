package com.sohu.inputmethod.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.FileOperator;

import java.io.File;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.CryptoUtil;
import unnamed.EmoticonAdInfo;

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
    private int cachedFlagD = -1;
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
        processStringInternal(s);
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
    public void setFirstRunTime(long timestamp, boolean sync) {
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
        this.editor.putBoolean(this.context.getString(2131232783), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isEnabledFlag() {
        return this.preferences.getBoolean(this.context.getString(2131232783), false);
    }

    public void setIntSetting(int value, boolean sync) {
        this.editor.putInt(this.context.getString(2131233013), value);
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
        return this.preferences.getInt(this.context.getString(2131233013), -1);
    }

    public void setStringSetting(String value, boolean sync) {
        this.editor.putString(this.context.getString(2131232899), value);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean hasStoredValue() {
        return this.preferences.contains(this.context.getString(2131233142));
    }

    public void setHostName(String hostName, boolean sync) {
        this.editor.putString(this.context.getString(2131232975), hostName);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setPathSetting(String path, boolean sync) {
        this.editor.putString(this.context.getString(2131232980), path);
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
        this.editor.putBoolean(this.context.getString(2131232958), value);
        this.editor.apply();
    }

    /**
     * Flushes with commit() and does not update pendingCommit.
     */
    public void setFlagSync(boolean value) {
        this.editor.putBoolean(this.context.getString(2131232844), value);
        this.editor.commit();
    }

    /**
     * Reads the count, migrating once from the old key when the new key is missing. Once the new
     * key is written, later calls skip the migration because contains() returns true.
     */
    public int getPageSize() {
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

    public void setPageSize(int size, boolean sync) {
        this.editor.putInt(this.context.getString(2131233188), size);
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
     * Applies the same one-time migration as getPageSize to the candidate limit keys. When no old
     * value exists, it falls back to defaultCandidateNum.
     */
    public int getCandidateLimit() {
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

    public void setCandidateLimit(int limit, boolean sync) {
        this.editor.putInt(this.context.getString(2131233252), limit);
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
    public int getLimitValue() {
        return this.preferences.getInt(this.context.getString(2131232916), 5);
    }

    public boolean isKeyToneEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232772), false);
    }

    public void setKeyToneEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232772), enabled);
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

    public void setVibrateEnabled2(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131233041), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setDownloadUrl(String url, boolean sync) {
        this.editor.putString(this.context.getString(2131233240), url);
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
            this.editor.putString(this.context.getString(2131233088), encrypted);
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
     * Stores the account-name string resource under the account key. This is the value that
     * needsAccountSetup compares against.
     */
    public void resetAccountName(boolean sync) {
        try {
            this.editor.putString(this.context.getString(2131232748), this.context.getString(2131231986));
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
        this.editor.putBoolean(this.context.getString(2131232817), enabled);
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
     * setVibrateEnabled2 applies on its own first. The two removals are then flushed by the commit
     * or apply chosen here, so pendingCommit ends up matching this call's sync flag.
     */
    public void resetUserPrefs(boolean sync) {
        this.setVibrateEnabled2(false, false);
        this.editor.remove(this.context.getString(2131233240));
        this.editor.remove(this.context.getString(2131233088));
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
        String savedName = this.preferences.getString(this.context.getString(2131232748), null);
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
        this.editor.putString(this.context.getString(2131232487), dateStr);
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
        this.editor.putString(this.context.getString(2131232497), dateStr);
        this.editor.apply();
    }

    /**
     * Only stages the value. It is stored when the next commit or apply runs on the shared editor,
     * for example through commitIf.
     */
    public void setPendingFlag(boolean value) {
        this.editor.putBoolean(this.context.getString(2131232491), value);
    }

    public boolean getPendingFlag() {
        return this.preferences.getBoolean(this.context.getString(2131232491), false);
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
     * The version is always staged but only flushed when condition is true.
     */
    public void setVersionAndApply(String version, boolean sync, boolean condition) {
        this.editor.putString(this.context.getString(2131232562), version);
        this.commitIf(sync, condition);
    }

    public String getVersion() {
        return this.preferences.getString(this.context.getString(2131232562), null);
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added, and January gives "1". The parts are joined
     * without padding or separators, so the key only matches keys built by this same method.
     */
    public String getTodayKey() {
        Calendar cal = Calendar.getInstance();
        return "" + cal.get(Calendar.YEAR) + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.DAY_OF_MONTH);
    }

    public String getSavedDateKey() {
        return this.preferences.getString(this.context.getString(2131232563), "");
    }

    /**
     * Commits synchronously, so resetIfNewDay sees the new key on its next call.
     */
    public void saveTodayKey() {
        String today = this.getTodayKey();
        this.editor.putString(this.context.getString(2131232563), today);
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
        this.editor.putBoolean(this.context.getString(2131232634), show);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean getShowTips() {
        return this.preferences.getBoolean(this.context.getString(2131232634), true);
    }

    public void setShowHints(boolean show, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232632), show);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean getShowHints() {
        return this.preferences.getBoolean(this.context.getString(2131232632), true);
    }

    public void setShowNotice(boolean show, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232633), show);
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
        this.editor.putString(this.context.getString(2131233025), url);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public void setAutoCompleteEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232941), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isAutoCompleteEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232941), true);
    }

    public void setUserToken(String token, boolean sync) {
        this.editor.putString(this.context.getString(2131232816), token);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public String getUserToken() {
        return this.preferences.getString(this.context.getString(2131232816), null);
    }

    public void setSyncEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232935), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isSyncEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232935), false);
    }

    public void setBackupEnabled(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131232939), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isBackupEnabled() {
        return this.preferences.getBoolean(this.context.getString(2131232939), false);
    }

    public void setNightMode(boolean enabled, boolean sync) {
        this.editor.putBoolean(this.context.getString(2131233162), enabled);
        if (sync) {
            this.editor.commit();
            this.pendingCommit = false;
        } else {
            this.editor.apply();
            this.pendingCommit = true;
        }
    }

    public boolean isNightMode() {
        return this.preferences.getBoolean(this.context.getString(2131233162), false);
    }

    public void setLastUpdateTime(long time, boolean sync) {
        this.editor.putLong(this.context.getString(2131232713), time);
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
        return this.preferences.getLong(this.context.getString(2131232713), 0);
    }

    public int getLaunchCount2() {
        return this.preferences.getInt(this.context.getString(2131233724), 0);
    }

    public void setLaunchCount2(int count, boolean sync) {
        this.editor.putInt(this.context.getString(2131233724), count);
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
        this.editor.putBoolean(this.context.getString(2131232558), enabled);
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
        this.editor.putBoolean(this.context.getString(2131232949), enabled);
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
        return this.preferences.contains(this.context.getString(2131232943));
    }

    public void setLegacyOption(boolean value) {
        this.editor.putBoolean(this.context.getString(2131232943), value);
        this.editor.apply();
    }

    public void setExtraOption(boolean value) {
        this.editor.putBoolean(this.context.getString(2131232948), value);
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

}
