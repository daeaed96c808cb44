package com.sohu.inputmethod.settings;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import java.sql.Date;
import unnamed.CryptoUtil;

/**
 * 设置项管理
 * <p>
 * Encapsulates preference reading/writing (SharedPreferences).
 */
public class SettingManager {
    public static boolean sGlobalSwitch = false;
    public static boolean sGlobalOption = false;
    private Context mContext;
    private WifiManager mWifiManager;
    /**
     * Reads go through mPreferences and writes are staged on this one shared editor. Anything put
     * on it goes out with whichever commit() or apply() runs next, so each setter flushes its own
     * puts before returning.
     */
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    private static String sCachedValue;
    private static String sCachedText;

    private static String sCachedExtra;

    // 1 or 0 once the stroke gesture setting has been written, -1 before that
    private int mStrokeGestureState = -1;

    // true after the last write went through apply(), false after commit()
    public static boolean sHasPendingApply = false;

    /**
     * Writes false to the tip-pending key whatever the caller wants; the argument only chooses how
     * the write is flushed. When it is true, commit() writes to disk before returning and blocks
     * this thread, and the boolean it returns is dropped. When it is false, apply() updates the
     * in-memory map at once and writes to disk in the background. sHasPendingApply records which
     * path the most recent flush took. Almost every setter below repeats this pattern.
     */
    public void clearTipPendingFlag(boolean paramBoolean)
    {
        this.mEditor.putBoolean(this.mContext.getString(2131232657), false);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isTipPending()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(2131232657), false);
    }

    public void increaseTipShownCount(boolean paramBoolean)
    {
        // This read followed by the write below is not atomic. Two callers interleaving can both
        // read the same count and lose one increment. After apply() the new count is already
        // visible to the next read, even before it reaches disk.
        int count = this.mPreferences.getInt(this.mContext.getString(2131232656), 0);
        this.mEditor.putInt(this.mContext.getString(2131232656), count + 1);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    // the tip may be shown while it has been counted at most twice
    public boolean canShowTip()
    {
        return this.mPreferences.getInt(this.mContext.getString(2131232656), 0) <= 2;
    }

    public String getRecordedValue()
    {
        // The default is the string "0", not an int. Callers get "0" until setRecordedValue stores
        // something.
        return this.mPreferences.getString(this.mContext.getString(2131232808), String.valueOf(0));
    }

    public void setRecordedValue(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(2131232808), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setAppsDownloaderShowSwitch(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_apps_downloader_show_switch), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getGateVoiceSearchConfig() {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_gate_voice_search_config), null);
    }

    public void setForwardLastClipboard(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_pref_forward_last_clipboard), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isForwardLastClipboard()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_pref_forward_last_clipboard), false);
    }

    public void setForwardClipboard(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_pref_forward_clipboard), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isForwardClipboard()
    {
        // The default is true, so forwarding counts as on until false is stored explicitly.
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_pref_forward_clipboard), true);
    }

    public void setProfileBirthdayDay(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_profile_birthday_day), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getProfileBirthdayDay() {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_profile_birthday_day), null);
    }

    public void setProfileBirthdayMonth(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_profile_birthday_month), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getProfileBirthdayMonth()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_profile_birthday_month), null);
    }

    public void setMessageMon(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.key_message_mon), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public int getMessageMon()
    {
        return this.mPreferences.getInt(this.mContext.getString(R.string.key_message_mon), 0);
    }

    public void setMessageSogouFast(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_message_sogou_fast), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getMessageSogouFast()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_message_sogou_fast), null);
    }

    public void setMessageForum(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_message_forum), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getMessageForum()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_message_forum), null);
    }

    public boolean isPersianEnabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.pref_key_persian_android_mobile), false);
    }

    public boolean isHebrewEnabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.pref_key_hebrew_android_mobile), false);
    }

    public boolean isRussianEnabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.pref_key_russian_android_mobile), false);
    }

    public boolean isArabicEnabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.pref_key_arabic_android_mobile), false);
    }

    public void setPersianEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_persian_android_mobile), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setHebrewEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_hebrew_android_mobile), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setRussianEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_russian_android_mobile), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setArabicEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_arabic_android_mobile), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setKeyboard25ConfirmCode(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.pref_keyboard_25_confirm_code), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getKeyboard25ConfirmCode()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.pref_keyboard_25_confirm_code), null);
    }

    public void setDeletedConfigVisible(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_deleted_config_visibility), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isDeletedConfigVisible()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_deleted_config_visibility), false);
    }

    public void setBrowserKeyboardRowPortrait(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.pref_browser_keyboard_row_portrait), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setBrowserKeyboardRowLandscape(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.pref_browser_keyboard_row_landscape), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setKeyboardClass(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.pref_keyboard_class), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * All four extra-language keys are staged on the editor first and flushed together. A single
     * commit or apply writes either the whole set or nothing.
     */
    public void setAllExtraLanguagesEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_hebrew_android_mobile), paramBoolean1);
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_persian_android_mobile), paramBoolean1);
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_arabic_android_mobile), paramBoolean1);
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_russian_android_mobile), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public int getCellKeyboardVersion() {
        // The version is stored as a string and parsed here. A stored value or resource default
        // that is not a decimal integer makes Integer.parseInt throw NumberFormatException to the
        // caller.
        return Integer.parseInt(this.mPreferences.getString(this.mContext.getString(R.string.key_cell_keyboard_version), this.mContext.getString(R.string.map_keyboard_version_default)));
    }

    public boolean isPinpt27KeyboardMaterial()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.pref_key_pinpt27_keyboard_material), false);
    }

    public void setPinpt27KeyboardMaterial(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_pinpt27_keyboard_material), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isGuideSwitchOn() {
        // Returns false unconditionally and never reads the stored key.
        return false;
    }

    // always stores false, whatever value is passed in
    public void resetGuideSwitch(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(2131233201), false);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isGuideShown()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(2131233200), false);
    }

    /**
     * Always flushes with apply(), so the removal is visible in memory at once but may not yet be
     * on disk when this returns.
     */
    public void removeKey(final String paramString)
    {
        this.mEditor.remove(paramString);
        this.mEditor.apply();
    }

    /**
     * The id is resolved to its key string first. An id with no string resource makes getString
     * throw Resources.NotFoundException.
     */
    public void removeKeyById(int paramInt)
    {
        removeKey(this.mContext.getString(paramInt));
    }

    /**
     * The second argument is returned when the key is absent and may be null.
     */
    public String getStringById(int paramInt, final String paramString)
    {
        return this.mPreferences.getString(this.mContext.getString(paramInt), paramString);
    }

    public int getIntById(int paramInt1, int paramInt2)
    {
        return this.mPreferences.getInt(this.mContext.getString(paramInt1), paramInt2);
    }

    /**
     * Always flushes with apply() and never touches sHasPendingApply.
     */
    public void setBooleanById(int paramInt, boolean flag)
    {
        this.mEditor.putBoolean(this.mContext.getString(paramInt), flag);
        this.mEditor.apply();
    }

    /**
     * Always flushes with commit(), so this blocks until the int is on disk.
     */
    public void putIntById(int paramInt1, int paramInt2)
    {
        this.mEditor.putInt(this.mContext.getString(paramInt1), paramInt2);
        this.mEditor.commit();
    }

    /**
     * The arrays pair up by index: ids {a, b} with values {3, 7} store key(a)=3 and key(b)=7. When
     * the lengths differ, nothing is written or flushed and sHasPendingApply is left as it was.
     * Null arrays throw NullPointerException.
     */
    public void saveIntArrayPairs(int[] paramArrayOfInt1, int[] paramArrayOfInt2, final boolean flush)
    {
        if (paramArrayOfInt1.length == paramArrayOfInt2.length)
        {
            int i = 0;
            // Every pair is staged before a single flush, so all keys land in the same write.
            while (i < paramArrayOfInt1.length)
            {
                this.mEditor.putInt(this.mContext.getString(paramArrayOfInt1[i]), paramArrayOfInt2[i]);
                i += 1;
            }
            // This is reached even for two empty arrays. In that case the flush carries only
            // whatever was already staged on the shared editor.
            if (flush)
            {
                this.mEditor.commit();
                sHasPendingApply = false;
                return;
            }
            this.mEditor.apply();
            sHasPendingApply = true;
        }
    }


    public void setLastUsedKeyboardSetting(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_last_used_keyboard_setting), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getLastUsedKeyboardSetting()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_last_used_keyboard_setting), "");
    }


    /**
     * Returns null when the key is absent or decryption throws. The exception is only printed, so
     * callers cannot tell a missing value from one that failed to decrypt.
     */
    public String getDecryptedString()
    {
        String str = null;
        String encryptedStr = this.mPreferences.getString(this.mContext.getString(R.string.key_sig_vf), null);
        if (encryptedStr != null) {
            try {
                str = CryptoUtil.decrypt(encryptedStr, "REPLACE_WITH_KEY");
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return str;
    }

    public void setQueryHint(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_hint), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getQueryHint()
    {
        // The fallback comes from a string resource, so an unset hint follows the current locale's
        // resources.
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_hint), this.mContext.getString(R.string.default_value_query_hint));
    }

    public void setQueryHintMode(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_hint_mode), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getQueryHintMode()
    {
        // The mode is stored as a string; "1" is returned until one is saved.
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_hint_mode), "1");
    }

    public void setQueryChangeDefaultDialogLastInput(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_change_default_dialog_last_input), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getQueryChangeDefaultDialogLastInput()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_change_default_dialog_last_input), this.mContext.getString(R.string.default_value_query_change_default_dialog_last_input));
    }

    public void setShowEnglishQwertyKeyboard(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_show_english_qwerty_keyboard), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * The value is flushed before the reset below. After either commit() or apply(), the in-memory
     * preference already reads false by the time onInputReset runs.
     */
    public void setUnityConversationStatus(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(2131233205), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
        } else {
            this.mEditor.apply();
            sHasPendingApply = true;
        }
        // A reset happens only when switching off and only if an input method instance exists;
        // switching on never triggers one.
        if ((!paramBoolean1) && (SogouIME.instance != null)) {
            SogouIME.instance.onInputReset();
        }
    }

    public void setAutoChangeSoftwareLayout(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_auto_change_software_layout), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isAutoChangeSoftwareLayout()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_auto_change_software_layout), true);
    }

    public boolean isShowEnglishQwertyKeyboard()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_show_english_qwerty_keyboard), true);
    }

    public void setDoubleSpacePeriodEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_enable_double_space_period), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isDoubleSpacePeriodEnabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_enable_double_space_period), false);
    }


    /**
     * The in-memory state is set before the write, so it changes even if the flush fails. It stays
     * -1 on an instance until this is first called and is not loaded from storage.
     */
    public void setStrokeGestureEnabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        if (paramBoolean1) {
            this.mStrokeGestureState = 1;
        } else {
            this.mStrokeGestureState = 0;
        }
        this.mEditor.putBoolean(this.mContext.getString(R.string.pref_key_stroke_gesture), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setShowPageScrollWindow(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_show_page_scrol_window), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * Reports true whenever isTestBuild() is true, regardless of the stored choice. Otherwise the
     * default is true.
     */
    public boolean isShowPageScrollWindow()
    {
        return (this.mPreferences.getBoolean(this.mContext.getString(R.string.key_show_page_scrol_window), true)) || (isTestBuild());
    }

    public void setShowDrawerEntrance(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_show_drawer_entrance), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * Same rule as isShowPageScrollWindow: a test build forces true, otherwise the stored value
     * with a default of true.
     */
    public boolean isShowDrawerEntrance()
    {
        return (this.mPreferences.getBoolean(this.mContext.getString(R.string.key_show_drawer_entrance), true)) || (isTestBuild());
    }

    /**
     * Always apply(), so the time is visible in memory at once but written to disk later.
     */
    public void setPermissionFirstGrantedTime(long paramLong)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_permission_first_granted_time), paramLong);
        this.mEditor.apply();
    }

    public long getPermissionFirstGrantedTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_permission_first_granted_time), 0L);
    }

    public void setShowMenuHint(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_pref_show_menu_hint), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setCandidatePageDisabled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_candidate_page_disable), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isShowMenuHint()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_pref_show_menu_hint), false);
    }

    /**
     * The default is true, so paging counts as disabled until false is stored.
     */
    public boolean isCandidatePageDisabled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_candidate_page_disable), true);
    }

    public void setSettingsVersion(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.key_settings_version), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setShowAiKeyboardEntrance(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_show_ai_keyboard_entrance), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isShowAiKeyboardEntrance()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_show_ai_keyboard_entrance), true);
    }

    public String getVoiceInputLang()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.pref_key_voice_input_lang), null);
    }

    public long getLastLaunchTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_last_launch_time), 0L);
    }

    public long getActionTimeMs()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_action_time_ms), 0L);
    }

    public long getAppLastLoginTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_app_last_login_time), 0L);
    }

    /**
     * Stores the wall-clock time at the moment of the call and commits synchronously. A device
     * clock change shifts later comparisons against this value.
     */
    public void updateAppLastLoginTime()
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_app_last_login_time), System.currentTimeMillis());
        this.mEditor.commit();
    }

    public int getAppLastVersion()
    {
        return this.mPreferences.getInt(this.mContext.getString(R.string.key_app_last_version), 0);
    }

    /**
     * The key comes from a raw resource id rather than an R constant; setActionTimeS writes the
     * same id.
     */
    public long getActionTimeS()
    {
        return this.mPreferences.getLong(this.mContext.getString(2131232499), 0L);
    }

    public long getActionTimeE()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_action_time_e), 0L);
    }

    /**
     * The key comes from a raw resource id rather than an R constant; setActionTimeA writes the
     * same id.
     */
    public long getActionTimeA()
    {
        return this.mPreferences.getLong(this.mContext.getString(2131232500), 0L);
    }

    public long getAppUpdateActionTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_app_update_action_time), 0L);
    }

    /**
     * Always apply() and never touches sHasPendingApply, unlike setAppUpdateActionId below.
     */
    public void setAppUpdateActionTime(long paramLong)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_app_update_action_time), paramLong);
        this.mEditor.apply();
    }

    public String getAppUpdateActionId()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_app_update_action_id), "");
    }

    public void setAppUpdateActionId(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_app_update_action_id), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * The first long goes to the first-word version key and the second to the first-version key.
     * Swapping the arguments stores them crosswise without any error.
     */
    public void setSynonymVersions(long paramLong1, long paramLong2, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_query_service_synonym_first_word_version), paramLong1);
        this.mEditor.putLong(this.mContext.getString(R.string.key_query_service_synonym_first_version), paramLong2);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public long getSynonymFirstWordVersion()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_query_service_synonym_first_word_version), 0L);
    }

    public long getSynonymFirstVersion()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_query_service_synonym_first_version), 0L);
    }

    public void setSynonymAppVersion(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.key_query_service_synonym_app_version), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public int getSynonymAppVersion()
    {
        return this.mPreferences.getInt(this.mContext.getString(R.string.key_query_service_synonym_app_version), 0);
    }

    public void setPinyinFirstWordVersion(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_pinyin_first_word_version), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getPinyinFirstWordVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_pinyin_first_word_version), "");
    }

    /**
     * The argument order is first, synonym, correction. This differs from the order of the getters
     * below, so the key each argument lands on must be checked.
     */
    public void setPinyinVersions(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_pinyin_first_version), paramString1);
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_pinyin_synonym_version), paramString2);
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_pinyin_correction_version), paramString3);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getPinyinFirstVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_pinyin_first_version), "");
    }

    public String getPinyinCorrectionVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_pinyin_correction_version), "");
    }

    public String getPinyinSynonymVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_pinyin_synonym_version), "");
    }

    public String getBeauticonDataVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_beauticon_data_version), "");
    }

    public void setBeauticonDataVersion(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_beauticon_data_version), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getTrendingDataVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_trending_data_version), "");
    }

    public void setTrendingDataVersion(String paramString, boolean paramBoolean)
    {
        this.mEditor.putString(this.mContext.getString(R.string.key_query_service_trending_data_version), paramString);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setSpecialCharFontSwitch(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_query_service_special_char_font_switch), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isSpecialCharFontSwitch()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_query_service_special_char_font_switch), false);
    }

    public void setQuickwordFont(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_query_service_quickword_font_key), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isQuickwordFont()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_query_service_quickword_font_key), false);
    }

    public void setSharewordAppVersion(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.key_query_service_shareword_app_version), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public int getSharewordAppVersion()
    {
        return this.mPreferences.getInt(this.mContext.getString(R.string.key_query_service_shareword_app_version), 0);
    }

    public long getActionTimeFs()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_action_time_fs), 0L);
    }

    /**
     * The key comes from a raw resource id; setActionTimeAllOps writes the same id.
     */
    public long getActionTimeAllOps()
    {
        return this.mPreferences.getLong(this.mContext.getString(2131232513), 0L);
    }

    public void setActionTimeFs(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_action_time_fs), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setActionTimeSys(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_action_time_sys), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setActionTimeMac(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_action_time_mac), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    // stores the time both as a GMT string and as milliseconds
    public void setActionTimeMs(long paramLong, boolean paramBoolean)
    {
        final Date d = new Date(paramLong);
        this.mEditor.putString(this.mContext.getString(R.string.key_action_time_s_display), d.toGMTString());
        this.mEditor.putLong(this.mContext.getString(R.string.key_action_time_ms), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setAppLastVersion(int paramInt, boolean paramBoolean)
    {
        this.mEditor.putInt(this.mContext.getString(R.string.key_app_last_version), paramInt);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getQueryServiceModifyVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_modify_version), null);
    }

    public String getRemoveKeysOnNewInstallation()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_remove_keys_on_new_installation), null);
    }

    public String getQueryServiceRemoveVersion()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_remove_version), null);
    }

    public long getQueryServiceUpdateTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_query_service_update_time), 0L);
    }

    public void setQueryServiceUpdateTime(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_query_service_update_time), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setBiaoqingModifyTime(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(R.string.key_query_service_biaoqing_modify_time), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public void setPreviousVersionInstalled(boolean paramBoolean1, boolean paramBoolean2)
    {
        this.mEditor.putBoolean(this.mContext.getString(R.string.key_previous_version_installed), paramBoolean1);
        if (paramBoolean2) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public boolean isPreviousVersionInstalled()
    {
        return this.mPreferences.getBoolean(this.mContext.getString(R.string.key_previous_version_installed), false);
    }

    public long getBiaoqingModifyTime()
    {
        return this.mPreferences.getLong(this.mContext.getString(R.string.key_query_service_biaoqing_modify_time), 0L);
    }

    /**
     * Writes the key that getActionTimeA reads, through the same raw resource id.
     */
    public void setActionTimeA(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(2131232500), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * Writes the key that getActionTimeS reads, through the same raw resource id.
     */
    public void setActionTimeS(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(2131232499), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    /**
     * Writes the key that getActionTimeAllOps reads, through the same raw resource id.
     */
    public void setActionTimeAllOps(long paramLong, boolean paramBoolean)
    {
        this.mEditor.putLong(this.mContext.getString(2131232513), paramLong);
        if (paramBoolean) {
            this.mEditor.commit();
            sHasPendingApply = false;
            return;
        }
        this.mEditor.apply();
        sHasPendingApply = true;
    }

    public String getTopBlogUrl()
    {
        return this.mPreferences.getString(this.mContext.getString(R.string.key_query_service_top_blog_url), null);
    }



}
