package com.sohu.inputmethod.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

import unnamed.EmoticonAdInfo;

public class SettingManager
{
    private Context context;
    private boolean dirty = false;
    private EmoticonAdInfo advertiseInfo;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public static boolean autoUpgradeFlagA = false;
    public static boolean autoUpgradeFlagB = false;

    // Cached flags: 0 = off, 1 = on, any other value = not yet read from preferences.
    private int cachedFlagA, cachedFlagB;

    public static boolean defaultVisible = true;
    public static boolean defaultEnabled = true;
    private static int dataVersion = 0;
    private static String cachedValue = null;
    private static String cachedTextB = null;
    private static String cachedSecret = null;
    public static boolean pendingCommit = false;

    public Location getLocation() { return null; }

    public void setStringSettingA(final String value, final boolean type) {
        final String string = this.context.getString(2131232760);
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

    public String getStringSettingA() {
        return this.preferences.getString(this.context.getString(2131232760), "0");
    }

    public void setColorSetting(final int functionBgColor, final boolean type) {
        Environment.setFunctionBgColor(functionBgColor);
        final String string = this.context.getString(2131232925);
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
        return this.preferences.getInt(this.context.getString(2131232925), Color.parseColor("#FFFAFAFA"));
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public void setDirty(final boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isBooleanSettingA() {
        return this.preferences.getBoolean(this.context.getString(2131232960), false);
    }

    public boolean isBooleanSettingB() {
        boolean b = false;
        if (this.isBooleanSettingD()) {
            b = this.preferences.getBoolean(this.context.getString(2131232963), false);
        }
        return b;
    }

    public void setBooleanSettingA(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232960), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setBooleanSettingB(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232963), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setIntSettingA2(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131232959), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getIntSettingA(final int n) {
        return this.preferences.getInt(this.context.getString(2131232959), n);
    }

    public void setFloatSetting(final float n, final boolean b) {
        this.editor.putFloat(this.context.getString(2131232964), n);
        if (b) {
            this.editor.apply();
        }
    }

    public float getFloatSetting() {
        return this.preferences.getFloat(this.context.getString(2131232964), 5.0f);
    }

    public boolean isBooleanSettingC() {
        return this.preferences.getBoolean(this.context.getString(2131232961), true);
    }

    public void setBooleanSettingC(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232961), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public void setBooleanSettingD(final boolean booleanSettingD, final boolean b) {
        this.editor.putBoolean(this.context.getString(2131232962), booleanSettingD);
        if (!booleanSettingD) {
            SogouIME.cloudFeatureEnabled = false;
        }
        if (b) {
            this.editor.apply();
        }
    }

    public boolean isBooleanSettingD() {
        return this.preferences.getBoolean(this.context.getString(2131232962), true);
    }

    // No-op.
    private static void ignore(final String s) {
    }

    public boolean isBooleanSettingE() {
        return this.preferences.getBoolean(this.context.getString(2131233118), false);
    }

    public void writeBooleanSettingE(final boolean b, final SharedPreferences.Editor editor, final boolean b2) {
        editor.putBoolean(this.context.getString(2131233118), b);
        if (b2) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingA() {
        return this.preferences.getLong(this.context.getString(2131233005), 0L);
    }

    public void writeLongSettingA(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131233005), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingB() {
        return this.preferences.getLong(this.context.getString(2131233002), 0L);
    }

    public void writeLongSettingB(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131233002), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingC() {
        return this.preferences.getLong(this.context.getString(2131233004), 0L);
    }

    public void writeLongSettingC(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131233004), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingD() {
        return this.preferences.getLong(this.context.getString(2131233003), 0L);
    }

    public void writeLongSettingD(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131233003), (long)n);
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
            value = Long.valueOf(imeInterface.getCoreInfo(1));
        }
        else {
            value = 0L;
        }
        return value;
    }

    public int readCoreInfoCapped(final IMEInterface imeInterface) {
        int max;
        if (imeInterface != null) {
            max = Math.min(imeInterface.getCoreInfo(7), 1000);
        }
        else {
            max = 0;
        }
        return max;
    }

    public Long getLongSettingE() {
        return this.preferences.getLong(this.context.getString(2131232781), 0L);
    }

    public void writeLongSettingE(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131232781), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingF() {
        return this.preferences.getLong(this.context.getString(2131232780), 0L);
    }

    public void writeLongSettingF(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131232780), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public Long getLongSettingG() {
        return this.preferences.getLong(this.context.getString(2131233117), 0L);
    }

    public void writeLongSettingG(final Long n, final SharedPreferences.Editor editor, final boolean b) {
        editor.putLong(this.context.getString(2131233117), (long)n);
        if (b) {
            editor.commit();
        }
        else {
            editor.apply();
        }
    }

    public void setIntSettingB(final int n) {
        this.editor.putInt(this.context.getString(2131232926), n);
        this.editor.apply();
    }

    public int getIntSettingB() {
        return this.preferences.getInt(this.context.getString(2131232926), 0);
    }

    public void setBooleanSettingF(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131233168), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingF() {
        return this.preferences.getBoolean(this.context.getString(2131233168), true);
    }

    public void setBooleanSettingG(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131233170), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingG() {
        return this.preferences.getBoolean(this.context.getString(2131233170), true);
    }

    public long getLongSettingH() {
        return this.preferences.getLong(this.context.getString(2131233018), 0L);
    }

    public long getLongSettingI() {
        return this.preferences.getLong(this.context.getString(2131233020), 0L);
    }

    public void setLongSettingI(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(2131233020), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLongSettingJ() {
        return this.preferences.getLong(this.context.getString(2131233016), 0L);
    }

    public void setLongSettingJ(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(2131233016), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLongSettingK() {
        return this.preferences.getLong(this.context.getString(2131233017), 0L);
    }

    public void setLongSettingK(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(2131233017), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public long getLongSettingL() {
        return this.preferences.getLong(this.context.getString(2131233019), 0L);
    }

    public void setLongSettingL(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(2131233019), n);
        if (b) {
            this.editor.commit();
            SettingManager.pendingCommit = false;
        }
        else {
            this.editor.apply();
            SettingManager.pendingCommit = true;
        }
    }

    public void setStringSettingB(final String s) {
        this.editor.putString(this.context.getString(2131232552), s);
        this.editor.apply();
    }

    public String getStringSettingB() {
        return this.preferences.getString(this.context.getString(2131232552), "");
    }

    public void setLongSettingM(final long n) {
        this.editor.putLong(this.context.getString(2131232555), n);
        this.editor.apply();
    }

    public long getLongSettingM() {
        return this.preferences.getLong(this.context.getString(2131232555), 0L);
    }

    public void setLongSettingN(final long n) {
        this.editor.putLong(this.context.getString(2131232554), n);
        this.editor.apply();
    }

    public long getLongSettingN() {
        return this.preferences.getLong(this.context.getString(2131232554), 0L);
    }

    public void setLongSettingO(final long n) {
        this.editor.putLong(this.context.getString(2131232551), n);
        this.editor.apply();
    }

    public long getLongSettingO() {
        return this.preferences.getLong(this.context.getString(2131232551), 0L);
    }

    public void setLongSettingP(final long n) {
        this.editor.putLong(this.context.getString(2131232550), n);
        this.editor.apply();
    }

    public long getLongSettingP() {
        return this.preferences.getLong(this.context.getString(2131232550), 0L);
    }

    public void setLongSettingQ(final long n) {
        this.editor.putLong(this.context.getString(2131232549), n);
        this.editor.apply();
    }

    public long getLongSettingQ() {
        return this.preferences.getLong(this.context.getString(2131232549), 0L);
    }

    public void setLongSettingR(final long n) {
        this.editor.putLong(this.context.getString(2131232548), n);
        this.editor.apply();
    }

    public long getLongSettingR() {
        return this.preferences.getLong(this.context.getString(2131232548), 0L);
    }

    public void setStringSettingC(final String s) {
        this.editor.putString(this.context.getString(2131232492), s);
        this.editor.apply();
    }

    public String getStringSettingC() {
        return this.preferences.getString(this.context.getString(2131232492), "");
    }

    public void setBooleanSettingH(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131232553), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingH() {
        return this.preferences.getBoolean(this.context.getString(2131232553), true);
    }

    public void setBooleanSettingI(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131232724), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingI() {
        return this.preferences.getBoolean(this.context.getString(2131232724), false);
    }

    public boolean isBooleanSettingJ() {
        return this.preferences.getBoolean(this.context.getString(2131233138), false);
    }

    public void setBooleanSettingJ(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131233138), b);
        this.editor.apply();
    }

    public void setLongSettingS(final long n) {
        this.editor.putLong(this.context.getString(2131232568), n);
        this.editor.apply();
    }

    public long getLongSettingS() {
        return this.preferences.getLong(this.context.getString(2131232568), 0L);
    }

    public void setIntSettingC(final int n) {
        this.editor.putInt(this.context.getString(2131232782), n);
    }

    public int getIntSettingC() {
        return this.preferences.getInt(this.context.getString(2131232782), -1);
    }

    public void setLongSettingT(final long n) {
        this.editor.putLong(this.context.getString(2131233027), n);
    }

    public long getLongSettingT() {
        return this.preferences.getLong(this.context.getString(2131233027), 0L);
    }

    public void setBooleanSettingK(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131232739), b);
        this.editor.apply();
    }

    public boolean isBooleanSettingK() {
        return this.preferences.getBoolean(this.context.getString(2131232739), false);
    }

    public long getLongSettingU() {
        return this.preferences.getLong(this.context.getString(2131232858), 0L);
    }

    public void setStringSettingD(final String s) {
        this.editor.putString(this.context.getString(2131232485), s);
        this.editor.apply();
    }

    public String getStringSettingD() {
        return this.preferences.getString(this.context.getString(2131232485), (String)null);
    }

    public void setBooleanSettingL(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232942), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public boolean isBooleanSettingM() {
        return this.preferences.getBoolean(this.context.getString(2131232942), true);
    }

    public void setBooleanSettingM(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232937), b);
        if (b2) {
            this.editor.apply();
        }
    }

    public boolean isBooleanSettingN() {
        return this.preferences.getBoolean(this.context.getString(2131232937), true);
    }

    public void setIntSettingD(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131232758), n);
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
        EmoticonAdInfo advertiseInfo2 = null;
        if (this.advertiseInfo != null && this.advertiseInfo.isValid()) {
            advertiseInfo2 = this.advertiseInfo;
        }
        else {
            final String string = this.context.getString(2131233273);
            if (this.preferences.contains(string)) {
                final String string2 = this.preferences.getString(string, (String)null);
                if (!TextUtils.isEmpty((CharSequence)string2)) {
                    final EmoticonAdInfo advertiseInfo = new EmoticonAdInfo();
                    EmoticonAdInfo.load(string2, advertiseInfo);
                    if (advertiseInfo.isValid()) {
                        this.advertiseInfo = advertiseInfo;
                        advertiseInfo2 = this.advertiseInfo;
                    }
                }
            }
        }
        return advertiseInfo2;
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

    public long getLongSettingV() {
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
                if (System.currentTimeMillis() - this.getLongSettingV() > this.getAdvertiseInfo().clickTime) {
                    b = true;
                }
            }
            // Without valid advertise info, fall back to a 12-hour interval.
            else if (System.currentTimeMillis() - this.getLongSettingV() > 43200000L) {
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

    public String getStringSettingG() {
        return this.preferences.getString(this.context.getString(2131233143), "");
    }

    public void setStringSettingG(final String s) {
        this.editor.putString(this.context.getString(2131233143), s);
        this.editor.commit();
    }

    public void setLongSettingW(final long n) {
        this.editor.putLong(this.context.getString(2131233026), n);
        this.editor.apply();
    }

    public long getLongSettingW() {
        return this.preferences.getLong(this.context.getString(2131233026), 0L);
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

    public void setBooleanSettingN(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(2131232635), b);
        this.commitIf(b2, b3);
    }

    public boolean isBooleanSettingO() {
        return this.preferences.getBoolean(this.context.getString(2131232635), false);
    }

    public void setBooleanSettingO(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(2131232631), b);
        this.commitIf(b2, b3);
    }

    public boolean isBooleanSettingW() {
        return this.preferences.getBoolean(this.context.getString(2131232631), false);
    }

    public void setStringSettingH(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(2131233833), s);
        this.commitIf(b, b2);
    }

    public String getStringSettingH() {
        return this.preferences.getString(this.context.getString(2131233833), (String)null);
    }

    public void setStringSettingI(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(2131233834), s);
        this.commitIf(b, b2);
    }

    public String getStringSettingI() {
        return this.preferences.getString(this.context.getString(2131233834), (String)null);
    }

    public boolean isAdvertiseActiveA() {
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

    public void setStringSettingJ(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(2131233830), s);
        this.commitIf(b, b2);
    }

    public String getStringSettingJ() {
        return this.preferences.getString(this.context.getString(2131233830), (String)null);
    }

    public void setStringSettingK(final String s, final boolean b, final boolean b2) {
        this.editor.putString(this.context.getString(2131233831), s);
        this.commitIf(b, b2);
    }

    public String getStringSettingK() {
        return this.preferences.getString(this.context.getString(2131233831), (String)null);
    }

    public void setBooleanSettingP(final boolean b, final boolean b2, final boolean b3) {
        this.editor.putBoolean(this.context.getString(2131232630), b);
        this.commitIf(b2, b3);
    }

    public boolean isBooleanSettingP() {
        return this.preferences.getBoolean(this.context.getString(2131232630), false);
    }

    public boolean isAdvertiseActiveB() {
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

    public boolean isBooleanSettingQ() {
        return this.preferences.getBoolean(this.context.getString(2131232853), true);
    }

    public boolean isBooleanSettingR() {
        return this.preferences.getBoolean(this.context.getString(2131232894), false);
    }

    public void setBooleanSettingS(final boolean b) {
        this.editor.putBoolean(this.context.getString(2131232894), b);
        this.editor.apply();
    }

    public void setBooleanSettingT(final boolean b, final boolean b2) {
        this.editor.putBoolean(this.context.getString(2131232885), b);
        if (b2) {
            this.editor.apply();
        }
        this.cachedFlagA = (b ? 1 : 0);
    }

    public boolean isBooleanStateA() {
        final int cachedFlagA = this.cachedFlagA;
        boolean b = true;
        if (cachedFlagA != 0) {
            if (this.cachedFlagA != 1) {
                final boolean boolean1 = this.preferences.getBoolean(this.context.getString(2131232885), true);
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

    public boolean isBooleanStateB() {
        final int cachedFlagB = this.cachedFlagB;
        boolean b = true;
        if (cachedFlagB != 0) {
            if (this.cachedFlagB != 1) {
                final boolean boolean1 = this.preferences.getBoolean(this.context.getString(2131232875), true);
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

    public void setIntSettingE(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131232887), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getIntSettingE() {
        return this.preferences.getInt(this.context.getString(2131232887), -1);
    }

    public void setIntSettingF(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131232888), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getIntSettingF() {
        return this.preferences.getInt(this.context.getString(2131232888), 1);
    }

    public void setIntSettingG(final int n, final boolean b) {
        this.editor.putInt(this.context.getString(2131232886), n);
        if (b) {
            this.editor.apply();
        }
    }

    public int getIntSettingG() {
        return this.preferences.getInt(this.context.getString(2131232886), 1);
    }

    public long getLongSettingX() {
        return this.preferences.getLong(this.context.getString(2131232505), 0L);
    }

    public void setLongSettingX(final long n, final boolean b) {
        this.editor.putLong(this.context.getString(2131232505), n);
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
}
