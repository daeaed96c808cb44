package com.sohu.inputmethod.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.sohu.util.CommonUtil;
import java.util.Calendar;

/**
 * 设置管理类.
 *
 */
public class SettingManager {

    /**
     * Every key is a string resource resolved through context, and all setters share one editor,
     * so edits staged by one setter are written by whichever commit or apply runs next.
     */
    public static boolean defaultDisabled = false;
    public static boolean defaultHidden = false;
    public static boolean defaultEnabled = true;
    public static boolean defaultVisible = true;

    private Context context;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private static int dataVersion = 0;

    private static String cachedValue = null;

    private static String cachedTextB = null;

    /**
     * -1 means not read yet; 0 and 1 hold the cached boolean.
     */
    private int cachedFlagC = -1;

    private int cachedFlagD = -1;

    public void scheduleOneHourCheck() {
        int interval = 1;
        String str = "sogou.action.excute.for.one.hour";
        Intent intent = new Intent(context, AutoUpgradeReceiver.class);
        intent.setAction(str);
        // Request code 0 and no flags: PendingIntents match on action and component, so each
        // action owns one alarm, and calling this again replaces the earlier alarm rather than
        // adding a second.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        long last = SettingManager.getInstance(context).getLastOneHourCheckTime();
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
        long last = SettingManager.getInstance(context).getLastSixHourCheckTime();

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
        long last = SettingManager.getInstance(context).getLastHalfDayCheckTime();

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
        long last = SettingManager.getInstance(context).getLastOneDayCheckTime();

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
        long last = SettingManager.getInstance(context).getLastOneWeekCheckTime();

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

    public boolean isOptionA() {
        boolean yesNo = true;
        yesNo = preferences.getBoolean(context.getString(R.string.option_a), true);
        return yesNo;
    }

    public boolean isOptionB() {
        boolean autoChooseRecom = true;
        autoChooseRecom = preferences.getBoolean(context.getString(R.string.option_b), true);
        return autoChooseRecom;
    }

    public boolean isOptionC() {
        boolean showFavorSearch = true;
        showFavorSearch = preferences.getBoolean(context.getString(R.string.option_c), true);
        return showFavorSearch;
    }

    public boolean isOptionD() {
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

    public boolean isOptionG() {
        return preferences.getBoolean(context.getString(R.string.option_g), true);
    }

    public boolean isOptionH() {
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

    public void setTextOptionA(String config_modified_link, boolean fromUI) {
        editor.putString(context.getString(R.string.text_option_a), config_modified_link);
        commitOrApply(fromUI, true);
    }

    public String getTextOptionA() {
        return preferences.getString(context.getString(R.string.text_option_a), "");
    }

    public void setOptionK(boolean rotateOrNot, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_k), rotateOrNot);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionK() {
        return preferences.getBoolean(context.getString(R.string.option_k), true);
    }

    public void setLongOptionC(long config_modified_time, boolean fromUI) {
        editor.putLong(context.getString(R.string.long_option_c), config_modified_time);
        commitOrApply(fromUI, true);
    }

    public long getLongOptionC() {
        return preferences.getLong(context.getString(R.string.long_option_c), 0L);
    }

    public void setOptionL(boolean showModeSwitch, boolean fromUI) {
        editor.putBoolean(context.getString(R.string.option_l), showModeSwitch);
        commitOrApply(fromUI, true);
    }

    public boolean isOptionL() {
        return preferences.getBoolean(context.getString(R.string.option_l), true);
    }

    public boolean isOptionM() {
        return preferences.getBoolean(context.getString(R.string.option_m), false);
    }

    public void setOptionM(boolean enableNotify, boolean fromUI) {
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
        // as the fallback to CommonUtil.parseIntOrDefault.
        editor.putString(context.getString(R.string.int_option_a), "" + vibratorDuration);
        commitOrApply(calledFromUI, true);
    }

    public int getIntOptionA() {
        // The default is a string because the key holds text; reading this key with getInt would
        // throw ClassCastException.
        String sDura = preferences.getString(context.getString(R.string.int_option_a), "2");
        return CommonUtil.parseIntOrDefault(sDura, 2);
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

    public void setLongOptionD(long cloudTime, boolean uiFlag) {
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

    /**
     * Static, so it is shared by all instances; it is true after an apply and false after a commit
     * made through commitOrApply, setLongOptionE or setCachedOptionC.
     */
    public static boolean pendingCommit = false;

    public int getIntOptionF() {
        return preferences.getInt(context.getString(R.string.int_option_f), 0);
    }

    public void setIntOptionF(int i, boolean calledFromUI, boolean main) {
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

    public boolean isOptionAb() {
        return preferences.getBoolean(context.getString(R.string.option_ab), true);
    }

    public void setOptionAb(boolean is) {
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
    public void setLongOptionE(long time, boolean uiFlag) {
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
     * setCachedOptionC changes it.
     */
    public boolean isCachedOptionC() {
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
     * Nothing in this class changes cachedFlagD after the first read, so later writes to this key
     * by other means are not seen by this instance.
     */
    public boolean isCachedOptionD() {
        if (cachedFlagD == 0) {
            return false;
        } else if (cachedFlagD == 1) {
            return true;
        } else {
            boolean res = preferences.getBoolean(context.getString(R.string.option_ad), true);
            cachedFlagD = res ? 1 : 0;
            return res;
        }
    }

    public void setCachedOptionC(boolean b, boolean commit) {
        editor.putBoolean(context.getString(R.string.option_ac), b);
        if (commit) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
        // The cache is updated after the write, so the next isCachedOptionC returns b without
        // reading preferences.
        this.cachedFlagC = b ? 1 : 0;
    }

}
