package com.sohu.inputmethod.settings;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.CoreString;
import com.sohu.util.SystemPropertiesReflect;
import java.lang.reflect.Method;
import java.security.NoSuchAlgorithmException;
import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * Typed getters and setters over one SharedPreferences file, with keys taken from string
 * resources. Setters with an immediate flag commit synchronously when it is true and apply
 * asynchronously otherwise.
 */
public class SettingManager {
    public static boolean autoUpgradeFlagA = false;

    public static boolean autoUpgradeFlagB = false;

    public static boolean defaultEnabled = true;

    public static boolean defaultVisible = true;

    /**
     * Holds the string "4".
     */
    public static final String DEFAULT_FOUR = String.valueOf(4);

    private static String cachedValue = null;

    private static String cachedDeviceId = null;

    public static boolean pendingCommit = false;

    private String mCachedKey = "";

    private TelephonyManager telephonyManager;

    private ConnectivityManager connectivityManager;

    private Context context;

    private SharedPreferences preferences;

    private SharedPreferences.Editor editor;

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
        String string1 = getDefCid().trim().toLowerCase();
        String string2 = getImei().trim().toLowerCase();
        String string3 = getImsi().toLowerCase();
        if (string1 == null || string1.equals("")) {
            if (string2 == null || string2.equals("")) {
                if (string3 == null || string3.equals("")) {
                    return "";
                } else {
                    return string3;
                }
            } else {
                return string2;
            }
        } else {
            return string1;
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

    public void setAllowDataConnection(boolean agreed, boolean immediate) {
        editor.putBoolean(context.getString(R.string.mdm_settings_boo_clean_tag), agreed);
        if (immediate) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public boolean getAllowDataConnection() {
        return preferences.getBoolean(context.getString(R.string.mdm_settings_boo_clean_tag), false);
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

}
