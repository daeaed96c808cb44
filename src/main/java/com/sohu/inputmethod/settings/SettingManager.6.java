package com.sohu.inputmethod.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.settings.status.CheckSogouIMStatusReceiver;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import java.util.List;

public class SettingManager {

    public static boolean autoUpgradeFlagA = false;
    public static boolean autoUpgradeFlagB = false;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private static String testString = null;
    private static String testString2 = null;
    private static String testString3 = null;
    private Context mContext;

    private int mswitchFlag = -1;

    /**
     * Static, so it is shared by every SettingManager instance. It reflects only the most recent
     * save made through the commit-or-apply methods.
     */
    public static boolean pendingCommit = false;

    public static boolean defaultEnabled = true;

    /**
     * 候选栏字体大小默认值
     */
    public static int defaultCandidateNum = 5;
    /**
     * 默认主题色
     */
    public static String defaultThemeColor = "0xFF289fda";
    public static boolean defaultVisible = true;

    /**
     * Stores the toggle switch value. isImmediate picks a synchronous commit() or an asynchronous
     * apply(), and pendingCommit records whether a write may still be in flight. mswitchFlag
     * caches the value as 1 or 0; -1 means nothing has been saved through this instance.
     */
    public void saveSwitchState(boolean value, boolean isImmediate) {
        mEditor.putBoolean(mContext.getString(R.string.preftag_androidime_toggle_switch), value);
        if (isImmediate) {
            mEditor.commit();
            pendingCommit = false;
        } else {
            mEditor.apply();
            pendingCommit = true;
        }
        mswitchFlag = value ? 1 : 0;
    }


    /**
     * @return --the stored mode, default is -1
     */
    public int getStoredMode() {
        // Returns -1 when no mode has ever been stored.
        return mSharedPreferences.getInt(mContext.getString(R.string.preftag_authorization_status), -1);
    }

    public void setStoredMode(int i, boolean isImmediate) {
        mEditor.putInt(mContext.getString(R.string.preftag_authorization_status), i);
        if (isImmediate) {
            mEditor.commit();
            pendingCommit = false;
        } else {
            mEditor.apply();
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
        PackageManager pm = mContext.getPackageManager();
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
        Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        // RTC takes wall-clock time in milliseconds and does not wake the device. An alarm due
        // while asleep fires at the next wake-up.
        am.set(AlarmManager.RTC, when, sender);
    }

    /**
     * The intent built here has to stay identical to the one in scheduleWifiUpgrade. A different
     * action or request code would leave the scheduled alarm in place.
     */
    public void cancelWifiUpgrade() {
        Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.wifi");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    public void scheduleMobileUpgrade(long when) {
        // Cancels any earlier mobile alarm first so that only one stays pending. Its intent must
        // match this one exactly for the cancel to take effect.
        cancelMobileUpgrade();
        Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.mobile");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC, when, sender);
    }

    public void cancelMobileUpgrade() {
        Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.autoupgrade.hotdict.nexttime.mobile");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }



    /**
     * alarm one/half year to tip;
     */
    public void cancelHalfYearTip() {
        Intent intent = new Intent(mContext,AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.upgrade.manually.tips.halfyear");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
    public void scheduleOneYearTip(){
        cancelOneYearTip();
        if (Long.valueOf(getLongSettingU()) != null) {
            Intent intent = new Intent(mContext,AutoUpgradeReceiver.class);
            intent.setAction("sogou.action.upgrade.manually.tips.oneyear");
            PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        }
    }
    public void cancelOneYearTip(){
        Intent intent = new Intent(mContext,AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.upgrade.manually.tips.oneyear");
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }

    /**
     * 三天触发
     */
    public void scheduleContactsImport() {
        cancelContactsImport();
        Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
        intent.setAction("sogou.action.import.contacts");
        // FLAG_UPDATE_CURRENT differs from the 0 used in cancelContactsImport. PendingIntent
        // matching ignores flags and compares action, component and request code, so the cancel
        // still finds this alarm.
        PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which is three days. It still fits in an int, so
        // the product does not overflow before being added to the long time.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 72 * 60 * 60 * 1000, sender);
    }

    public void cancelContactsImport() {
        // Any exception from building or cancelling the alarm is printed and swallowed, so callers
        // always return normally.
        try {
            Intent intent = new Intent(mContext, AutoUpgradeReceiver.class);
            intent.setAction("sogou.action.import.contacts");
            PendingIntent sender = PendingIntent.getBroadcast(mContext, 0, intent, 0);
            AlarmManager am = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
            am.cancel(sender);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelStatusCheck(){
        Intent intent = new Intent(mContext, CheckSogouIMStatusReceiver.class);
        intent.setAction("excute.check.sogou.status.action");
        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent before creating this
        // one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * 已有网络设置记录时，设置统计标记
     */
    public void updateStatisticsFlag() {

        StatisticsData statisticsData = StatisticsData.getInstance(mContext);
        // 网络设置首次进入状态
        if (mSharedPreferences.getString(mContext.getString(R.string.preftag_setting_network_first_enter), null) != null) {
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
        String tmp = null;
        // Key types 0 and 1 share the T9 tags, 2 uses the K29 tags and 7 the QWERTY tags. Any
        // other key type returns before anything is staged.
        switch (keyType) {
            case 0 :
            case 1 :
                tmp = mContext.getString(
                        isFullScreen ? R.string.preftag_t9_fullscreen_instruction_fuzzy_language_tag
                                : R.string.preftag_t9_window_instruction_fuzzy_language_tag);
                break;
            case 2 :
                tmp = mContext.getString(
                        isFullScreen ? R.string.preftag_k29_fullscreen_instruction_fuzzy_language_tag
                                : R.string.preftag_k29_window_instruction_fuzzy_language_tag);
                break;
            case 7 :
                tmp = mContext.getString(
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
                language = mContext.getString(R.string.preftag_fuzzy_language_chinese);
                break;
            case 2 :
                language = mContext.getString(R.string.preftag_fuzzy_language_english);
                break;
            default :
                return;
        }
        mEditor.putString(tmp, language);

        String tmp2 = tmp;
        // For Latin keyboards the same language is mirrored into the ABC tag. Otherwise tmp2
        // equals tmp and the second put just rewrites the same value.
        if (IMEInterface.isLatinIME(keyType)) {
            tmp2 = mContext.getString(
                    isFullScreen ? R.string.preftag_abc_fullscreen_instruction_fuzzy_language_tag
                            : R.string.preftag_abc_window_instruction_fuzzy_language_tag);
        }
        mEditor.putString(tmp2, language);
        // apply() writes to disk asynchronously and does not touch pendingCommit.
        mEditor.apply();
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
        mEditor.putString(mContext.getString(R.string.preftag_chinese_dict_category_check),
                sb.toString());
        for (int i = 0; i < English.length; i++) {
            sb.setCharAt(i, (char)(English[i] + 48));
        }
        mEditor.putString(mContext.getString(R.string.preftag_english_dict_category_check),
                sb.toString());
    }

    /**
     * 加载数组
     *
     * @param Chinese
     * @param English
     */
    public void loadIntArrays(int[] Chinese, int[] English) {
        String ch = mSharedPreferences.getString(
                mContext.getString(R.string.preftag_chinese_dict_category_check), null);
        if (ch != null) {
            for (int i = 0; i < ch.length() && i < Chinese.length; i++) {
                // Reverses the '0' offset used in saveIntArrays, so "102" loads as {1,0,2}. Stops
                // at the shorter of the string and the array. Entries beyond the string's length
                // keep what the caller put in them, and a missing key leaves the array untouched.
                Chinese[i] = (int)(ch.charAt(i) - 48);
            }
        }
        String en = mSharedPreferences.getString(
                mContext.getString(R.string.preftag_english_dict_category_check), null);
        if (en != null) {
            for (int i = 0; i < en.length() && i < English.length; i++) {
                English[i] = (int)(en.charAt(i) - 48);
            }
        }
    }

    /**
     * Writes the same key that initDefaultSettings defaults to "0", using the same commit or apply
     * choice as the other save methods.
     */
    public void saveStringSetting(String value, boolean isImmediate) {
        mEditor.putString(mContext.getString(R.string.preftag_edit_deficiency_suggestion), value);
        if (isImmediate) {
            mEditor.commit();
            pendingCommit = false;
        } else {
            mEditor.apply();
            pendingCommit = true;
        }
    }

    /**
     * Every key is written only when it is absent, so stored user choices survive repeated calls.
     * The large screen overrides and the plate select override are the exceptions. All puts are
     * batched on mEditor and saved by the single commit at the end.
     */
    public void initDefaultSettings() {
        String key0 = mContext.getString(R.string.preftag_setting_ab_mode_autoscbreak_enable);
        if (!mSharedPreferences.contains(key0)) {
            mEditor.putBoolean(key0, false);
        }
        String key1 = mContext.getString(R.string.preftag_green_dot_input_reminder_enable);
        if (!mSharedPreferences.contains(key1)) {
            mEditor.putBoolean(key1, true);
        }
        String key2 = mContext.getString(R.string.preftag_before_update_enable);
        if (!mSharedPreferences.contains(key2)) {
            mEditor.putBoolean(key2, true);
        }
        String key3 = mContext.getString(R.string.preftag_top_candidate_keyboard_enable);
        if (!mSharedPreferences.contains(key3)) {
            mEditor.putBoolean(key3, true);
        }
        String key4 = mContext.getString(R.string.preftag_key_voice_enable);
        if (!mSharedPreferences.contains(key4)) {
            mEditor.putBoolean(key4, true);
        }
        String key5 = mContext.getString(R.string.pref_voice_switch);
        if (!mSharedPreferences.contains(key5)) {
            mEditor.putBoolean(key5, true);
        }
        String key6 = mContext.getString(R.string.pref_auto_adjust_switch);
        if (!mSharedPreferences.contains(key6)) {
            mEditor.putBoolean(key6, true);
        }
        String key7 = mContext.getString(R.string.preftag_setting_upgrade_autimatically_enable);
        if (!mSharedPreferences.contains(key7)) {
            mEditor.putBoolean(key7, true);
        }
        String key8 = mContext.getString(R.string.pref_use_oversea_collocation_enable);
        if (!mSharedPreferences.contains(key8)) {
            mEditor.putBoolean(key8, false);
        }
        String key9 = mContext
                .getString(R.string.preftag_edit_deficiency_suggestion);
        if (!mSharedPreferences.contains(key9)) {
            mEditor.putString(key9, "0");
        }
        String key10 = mContext.getString(R.string.preftag_candidate_translation_enable);
        if (!mSharedPreferences.contains(key10)) {
            mEditor.putBoolean(key10, true);
        }
        String key11 = mContext.getString(R.string.preftag_all_input_status_khandwriting_enable);
        if (!mSharedPreferences.contains(key11)) {
            mEditor.putBoolean(key11, true);
        }
        String key12 = mContext.getString(R.string.preftag_khandwriting_input_status_enable);
        if (!mSharedPreferences.contains(key12)) {
            mEditor.putBoolean(key12, false);
        }
        String key13 = mContext
                .getString(R.string.preftag_all_input_status_wherego_code_transform_enable);
        if (!mSharedPreferences.contains(key13)) {
            mEditor.putBoolean(key13, true);
        }
        String key14 = mContext.getString(R.string.preftag_translate_enable);
        if (!mSharedPreferences.contains(key14)) {
            mEditor.putBoolean(key14, true);
        }
        String key15 = mContext
                .getString(R.string.preftag_phonebook_correlation_keyboard_enable);
        if (!mSharedPreferences.contains(key15)) {
            mEditor.putBoolean(key15, true);
        }
        String key16 = mContext
                .getString(R.string.preftag_input_history_correlation_keyboard_enable);
        if (!mSharedPreferences.contains(key16)) {
            mEditor.putBoolean(key16, true);
        }
        String key17 = mContext.getString(R.string.preftag_gps_correlation_enable);
        if (!mSharedPreferences.contains(key17)) {
            mEditor.putBoolean(key17, defaultEnabled);
        }
        String key18 = mContext.getString(R.string.preftag_fix_layout_on_enable);
        if (!mSharedPreferences.contains(key18)) {
            mEditor.putBoolean(key18, false);
        }

        String key19 = mContext.getString(R.string.preftag_use_ads_enable);
        if (!mSharedPreferences.contains(key19)) {
            mEditor.putBoolean(key19, true);
        }

        // 自动保存全拼输入设置
        String key20 = mContext.getString(R.string.preftag_input_pinyin_auto_save_enable);
        if (!mSharedPreferences.contains(key20)) {
            mEditor.putBoolean(key20, true);
        }

        // 云计算
        String key21 = mContext.getString(R.string.preftag_cloud_waiting_in_password_enable);
        if (!mSharedPreferences.contains(key21)) {
            mEditor.putBoolean(key21, false);
        }
        String key22 = mContext.getString(R.string.preftag_cloud_wireless_speed);
        if (!mSharedPreferences.contains(key22)) {
            // Stored as the string "500", not an int, so it must be read with getString and
            // parsed. The same applies to the "3" under key27 and the "0" under key9.
            mEditor.putString(key22, "500");
        }
        // 符号云计算
        String key23 = mContext.getString(R.string.preftag_symbol_cloud_input_enable_enable);
        if (!mSharedPreferences.contains(key23)) {
            mEditor.putBoolean(key23, true);
        }
        // 字符云计算
        String key24 = mContext
                .getString(R.string.preftag_character_cloud_input_enable_enable);
        if (!mSharedPreferences.contains(key24)) {
            mEditor.putBoolean(key24, true);
        }
        // 英文云计算
        String key25 = mContext.getString(R.string.preftag_english_cloud_input_enable_enable);
        if (!mSharedPreferences.contains(key25)) {
            mEditor.putBoolean(key25, true);
        }
        // 中文云计算
        String key26 = mContext.getString(R.string.preftag_chinese_cloud_input_enable_enable);
        if (!mSharedPreferences.contains(key26)) {
            mEditor.putBoolean(key26, true);
        }
        String key27 = mContext
                .getString(R.string.preftag_click_adjust_level_current_keyboard_adjust_level);
        if (!mSharedPreferences.contains(key27)) {
            mEditor.putString(key27, "" + 3);
        }
        // 无线串联
        String key28 = mContext.getString(R.string.preftag_wireless_enable);
        if (!mSharedPreferences.contains(key28)) {
            mEditor.putBoolean(key28, false);
        }

        String key29 = mContext.getString(R.string.preftag_auto_input_recommend_enable);
        if (!mSharedPreferences.contains(key29)) {
            mEditor.putBoolean(key29, false);
        }

        String key30 = mContext.getString(R.string.preftag_in_process_report_zezhao_enable);
        if (!mSharedPreferences.contains(key30)) {
            mEditor.putBoolean(key30, true);
        }

        // 无线串联开关：新词发现
        String key31 = mContext.getString(R.string.preftag_control_wireless_new_word_discover);
        if (!mSharedPreferences.contains(key31)) {
            mEditor.putBoolean(key31, false);
        }
        // 候选栏字体大小
        String key32 = mContext.getString(R.string.preftag_candidate_list_font_size);
        if (!mSharedPreferences.contains(key32)) {
            // Migrates from the old candidate list key when present. Otherwise it falls back to
            // defaultCandidateNum.
            String oldKey = mContext.getString(R.string.pref_candidate_list);
            if (mSharedPreferences.contains(oldKey)) {
                int oldValue = mSharedPreferences.getInt(
                        mContext.getString(R.string.pref_candidate_list), 0);
                // Rescales the old value by ten. The float cast matters: with it, 3 / 5 * 50 gives
                // 30, but in integer arithmetic 3 / 5 is 0 and the result would be 0.
                int newValue = (int)((float)oldValue / 5 * 50);// 重新计算之前的字体大小
                mEditor.putInt(key32, newValue);
            } else {
                mEditor.putInt(key32, defaultCandidateNum);
            }
        }

        String key33 = mContext.getString(R.string.preftag_qwerty_prediction_configure_zi);
        if (!mSharedPreferences.contains(key33)) {
            mEditor.putBoolean(key33, true);
        }

        String key34 = mContext.getString(R.string.preftag_androidime_toggle_switch);
        if (!mSharedPreferences.contains(key34)) {
            mEditor.putBoolean(key34, true);
        }

        // 设置访问权限
        String key35 = mContext.getString(R.string.preftag_privacy_access_three_barriers_enable);
        if (!mSharedPreferences.contains(key35)) {
            mEditor.putBoolean(key35, true);
        }
        String key36 = mContext.getString(R.string.preftag_upload_file_enable);
        if (!mSharedPreferences.contains(key36)) {
            mEditor.putBoolean(key36, true);
        }
        String key37 = mContext
                .getString(R.string.preftag_fuzzy_language_chinese_fullscreen_choice);
        if (!mSharedPreferences.contains(key37)) {
            // The fullscreen choice defaults to Chinese and the window choice below defaults to
            // English.
            mEditor.putString(key37, mContext.getString(R.string.preftag_fuzzy_language_chinese));
        }
        String key38 = mContext
                .getString(R.string.preftag_fuzzy_language_chinese_window_choice);
        if (!mSharedPreferences.contains(key38)) {
            mEditor.putString(key38, mContext.getString(R.string.preftag_fuzzy_language_english));
        }

        // 小键盘
        String key39 = mContext.getString(R.string.preftag_xiao_key_candidate_list_font_size);
        if (!mSharedPreferences.contains(key39)) {
            // 老的key
            String oldKey = mContext.getString(R.string.pref_xiao_key_candidate_list);
            if (mSharedPreferences.contains(oldKey)) {
                // 老key对应的value
                int oldValue = mSharedPreferences.getInt(
                        mContext.getString(R.string.pref_xiao_key_candidate_list), 0);
                // Same tenfold rescale as the candidate list size, for example 2 becomes 20. The
                // float cast keeps values below 5 from collapsing to 0.
                int newValue = (int)((float)oldValue / 5 * 50);// 重新计算之前的字体大小
                mEditor.putInt(key39, newValue);
            } else {
                mEditor.putInt(key39, 15);
            }
        }
        String key40 = mContext.getString(R.string.preftag_long_click_function_enable);
        if (!mSharedPreferences.contains(key40)) {
            mEditor.putBoolean(key40, true);
        }
        String keyForUI = mContext.getString(R.string.preftag_xiao_key_conut_on_enable);
        if (!mSharedPreferences.contains(keyForUI)) {
            mEditor.putBoolean(keyForUI, false);
        }
        // UI配置
        String keyForUI1 = mContext.getString(R.string.preftag_k29_conut_on_enable_workplace);
        if (!mSharedPreferences.contains(keyForUI1)) {
            mEditor.putBoolean(keyForUI1, true);
        }
        String keyForUI2 = mContext
                .getString(R.string.preftag_k29_conut_on_enable_fullscreen);
        if (!mSharedPreferences.contains(keyForUI2)) {
            mEditor.putBoolean(keyForUI2, true);
        }
        String keyForUI3 = mContext
                .getString(R.string.preftag_k29_conut_on_enable_window);
        if (!mSharedPreferences.contains(keyForUI3)) {
            mEditor.putBoolean(keyForUI3, true);
        }
        // Migrates from the old upload file key. Any old value other than the "none" string turns
        // upload on. A matching "none" value, or no old key at all, turns it off.
        String key44 = mContext.getString(R.string.preftag_setting_network_upload_enable);
        if (!mSharedPreferences.contains(key44)) {
            String oldkey44 = mContext
                    .getString(R.string.preftag_upload_file);

            if (mSharedPreferences.contains(oldkey44)) {
                String contemp = mSharedPreferences.getString(
                        mContext.getString(R.string.preftag_upload_file),
                        mContext.getString(R.string.preftag_upload_file_vlue_none));
                if (contemp.equals(mContext.getString(R.string.preftag_upload_file_vlue_none))) {
                    mEditor.putBoolean(key44, false);
                } else {
                    mEditor.putBoolean(key44, true);
                }
            } else {
                mEditor.putBoolean(key44, false);
            }
        }
        // 是否报告
        String key45 = mContext.getString(R.string.preftag_setting_report_status_or_not);
        if (!mSharedPreferences.contains(key45)) {
            mEditor.putBoolean(key45, false);
        }
        String key46 = mContext.getString(R.string.preftag_sogou_login_information_user_id);
        if (!mSharedPreferences.contains(key46)) {
            mEditor.putString(key46,
                    mContext.getString(R.string.sogou_setting_value_login_no));
        }
        // 用户名称信息
        String key47 = mContext.getString(R.string.preftag_sogou_login_information_user_name);
        if (!mSharedPreferences.contains(key47)) {
            mEditor.putString(key47,
                    mContext.getString(R.string.sogou_setting_value_login_no));
        }
        // 个人信息记录栏
        String key48 = mContext.getString(R.string.preftag_sogou_setting_page_save_information);
        if (!mSharedPreferences.contains(key48)) {
            mEditor.putString(key48,
                    mContext.getString(R.string.sogou_setting_value_save_information_default));
        }

        String key50 = mContext
                .getString(R.string.preftag_setting_keyboard_candidate_list_deficiency_suggestion);
        if (!mSharedPreferences.contains(key50)) {
            // An empty string is stored as the default, so readers receive "" rather than null.
            mEditor.putString(key50, "");
        }
        // 联想底色设置
        String key51 = mContext
                .getString(R.string.preftag_abc_guess_database_word_backgroundcollor_on);
        String key52 = mContext
                .getString(R.string.preftag_abc_guess_database_word_backgroundcollor);
        String key53 = mContext
                .getString(R.string.preftag_k29_abc_guess_database_word_backgroundcollor_level);
        String key54 = mContext
                .getString(R.string.preftag_k29_abc_guess_database_word_backgroundcollor_waitforinput_right_time_sure);
        if (!mSharedPreferences.contains(key51)) {
            mEditor.putBoolean(key51, false);
        }
        if (!mSharedPreferences.contains(key52)) {
            // The theme color is stored as text, including its "0x" prefix, so readers must parse
            // it themselves.
            mEditor.putString(key52, defaultThemeColor);
        }
        if (!mSharedPreferences.contains(key53)) {
            mEditor.putInt(key53, 5);
        }
        if (!mSharedPreferences.contains(key54)) {
            // Stored as a long, so it has to be read with getLong. Other SharedPreferences getters
            // throw ClassCastException on a type mismatch.
            mEditor.putLong(key54, 500);
        }

        // Keyboard template, stretch and height defaults are written together, but only while the
        // auto adjust key is absent. Writing auto adjust as false marks this set as done, so later
        // calls never overwrite the user's choices.
        if (!mSharedPreferences.contains(mContext.getString(
                R.string.preftag_auto_adjust))) {
            mEditor.putInt(mContext.getString(
                    R.string.preftag_setting_keyboard_template_select), 2);
            mEditor.putInt(mContext.getString(R.string.preftag_setting_keyboard_view_strech_select), 0);
            mEditor.putInt(mContext.getString(R.string.preftag_setting_keyboard_height_strech_select), 1);
            mEditor.putBoolean(mContext.getString(R.string.preftag_auto_adjust), false);
        }

        //大屏手机下拉伸只有一种可能
        if (Environment.LARGE_SCREEN_MODE_ENABLE && mSharedPreferences.contains(mContext.getString(R.string.preftag_setting_keyboard_view_strech_select)) && mSharedPreferences.getInt(mContext.getString(R.string.preftag_setting_keyboard_view_strech_select), 0) != 0) {
            mEditor.putInt(mContext.getString(R.string.preftag_setting_keyboard_view_strech_select), 0);
            mEditor.putBoolean(mContext.getString(R.string.preftag_auto_adjust), false);
        }

        // 由旧的拉伸选择迁移
        String key55 = mContext.getString(R.string.preftag_setting_keyboard_view_strech_select);
        // contains() checks the stored file, not edits still pending in mEditor. On a first run,
        // the block above may already have put 0 under this same key, and this block still runs.
        // For the same key the later put wins, so a migrated value replaces that 0.
        if (!mSharedPreferences.contains(key55)) {
            // 老的key
            String oldKey = mContext.getString(R.string.pref_adjust_device_adj_select);
            if (mSharedPreferences.contains(oldKey)) {
                int oldValue = mSharedPreferences.getInt(
                        mContext.getString(R.string.pref_adjust_device_adj_select), 1);
                if (oldValue >= 1) {
                    // Old selections of 1 or more are shifted up by three, so 1 becomes 4 and 2
                    // becomes 5. A stored 0 stays 0. The default of 1 passed to getInt is never
                    // used, because the key is known to exist here.
                    mEditor.putInt(key55, oldValue + 3);
                } else {
                    mEditor.putInt(key55, oldValue);
                }
            } else {
                mEditor.putInt(key55, 0);
            }
        }

        String key56 = mContext.getString(R.string.preftag_setting_plate_select);
        if (!mSharedPreferences.contains(key56)) {
            mEditor.putString(key56, "1");
        }

        // This runs on every call, not just when the key is missing. In large screen mode it
        // replaces any stored plate selection with "3", including the "1" put just above.
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            mEditor.putString(key56, "3");

        }

        String key57 = mContext.getString(R.string.preftag_k29_window_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key57)) {
            mEditor.putString(key57, mContext.getString(R.string.preftag_fuzzy_language_chinese));
        }
        String key58 = mContext.getString(R.string.preftag_k29_fullscreen_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key58)) {
            mEditor.putString(key58, mContext.getString(R.string.preftag_fuzzy_language_english));
        }


        String key59 = mContext.getString(R.string.preftag_t9_window_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key59)) {
            mEditor.putString(key59, mContext.getString(R.string.preftag_fuzzy_language_english));
        }
        String key60 = mContext.getString(R.string.preftag_t9_fullscreen_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key60)) {
            mEditor.putString(key60, mContext.getString(R.string.preftag_fuzzy_language_english));
        }
        String key61 = mContext.getString(R.string.preftag_abc_window_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key61)) {
            mEditor.putString(key61, mContext.getString(R.string.preftag_fuzzy_language_english));
        }
        String key62 = mContext.getString(R.string.preftag_abc_fullscreen_instruction_fuzzy_language_tag);
        if (!mSharedPreferences.contains(key62)) {
            mEditor.putString(key62, mContext.getString(R.string.preftag_fuzzy_language_english));
        }

        String key63 = mContext.getString(R.string.preftag_key_maximum_touch_area_enable);
        if (!mSharedPreferences.contains(key63)) {
            mEditor.putBoolean(key63, false);
        }

        String key64 = mContext.getString(R.string.preftag_close_prompt_candidate_list_font_size);
        if (!mSharedPreferences.contains(key64)) {
            mEditor.putInt(key64, 5);
        }
        String key65 = mContext.getString(R.string.preftag_use_keep_safe_private_enable);
        if (!mSharedPreferences.contains(key65)) {
            mEditor.putBoolean(key65, false);
        }
        String key66 = mContext.getString(R.string.privacy_auth_show_copy);
        if (!mSharedPreferences.contains(key66)) {
            mEditor.putBoolean(key66, true);
        }

        // 小键盘背景色
        String key67 = mContext.getString(R.string.pref_xiao_key_background_color_size);

        // 九宫格设置
        String key68 = mContext.getString(R.string.preftag_h19_background_style);
        if (!mSharedPreferences.contains(key68)) {
            mEditor.putInt(key68, 0);
        }
        String key69 = mContext.getString(R.string.preftag_h19_font_color);
        if (!mSharedPreferences.contains(key69)) {
            mEditor.putInt(key69, 0xFFFAFAFA);
        }
        String key70 = mContext.getString(R.string.preftag_h19_border);
        if (!mSharedPreferences.contains(key70)) {
            mEditor.putBoolean(key70, true);
        }
        String key71 = mContext.getString(R.string.preftag_h19_one_hand_switch);
        if (!mSharedPreferences.contains(key71)) {
            mEditor.putBoolean(key71, false);
        }
        String key72 = mContext.getString(R.string.preftag_use_native_style_enable);
        if (!mSharedPreferences.contains(key72)) {
            mEditor.putBoolean(key72, false);
        }
        String key73 = mContext.getString(R.string.preftag_penetration_function_enable);
        if (!mSharedPreferences.contains(key73)) {
            mEditor.putBoolean(key73, true);
        }
        String key74 = mContext.getString(R.string.preftag_abandon_hot_word_prediction_enable);
        if (!mSharedPreferences.contains(key74)) {
            mEditor.putBoolean(key74, false);
        }

        // 是否显示tap
        String key75 = mContext.getString(R.string.preftag_double_keyboard_switch);
        if (!mSharedPreferences.contains(key75)) {
            mEditor.putBoolean(key75, true);
        }

        // 刷新可用的星空主题列表
        String key76 = mContext.getString(R.string.preftag_star_theme_refresh);
        if (!mSharedPreferences.contains(key76)) {
            mEditor.putBoolean(key76, false);
        }
        String key77 = mContext.getString(R.string.preftag_half_key_board_mode);
        if (!mSharedPreferences.contains(key77)) {
            mEditor.putBoolean(key77, true);
        }

        String key78 = mContext.getString(R.string.privacy_display_iflytek_result);
        if (!mSharedPreferences.contains(key78)) {
            mEditor.putBoolean(key78, true);
        }

        String key79 = mContext.getString(R.string.preftag_super_doodle_show_message_tips);
        if (!mSharedPreferences.contains(key79)) {
            mEditor.putBoolean(key79, true);
        }

        String key80 = mContext.getString(R.string.preftag_background_color_voice_angle);
        if (!mSharedPreferences.contains(key80)) {
            mEditor.putBoolean(key80, true);
        }

        String key81 = mContext.getString(R.string.preftag_voice_angle_tip_shown);
        if (!mSharedPreferences.contains(key81)) {
            mEditor.putBoolean(key81, false);
        }
        // commit() is synchronous, so all staged defaults are on disk before this method returns.
        // pendingCommit is not changed here.
        mEditor.commit();
    }

}
