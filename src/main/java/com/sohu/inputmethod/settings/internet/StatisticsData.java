package com.sohu.inputmethod.settings.internet;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The usage counters the app bumps while it runs. They are kept in their own preferences file:
 * read back when the instance is made, written by saveData.
 */
public class StatisticsData {

    // input session and upload times, and the id of the last sync request
    public static long startTime = 0;
    public static long endTime = 0;
    public static long uploadStartTime = 0;
    public static long uploadEndTime = 0;
    public static int lastRequestId = 0;

    public int accountClickCount, accountScreenClickCount, autoUpgradeDictTimes, cB, cC, cG,
            candidateCount, cc, cellDictAddTimes, cellDictApplyTimes, cellDictListOpenTimes,
            cellDictOpenTimes, cellDictRemoveTimes, clickCount, cloudCommitCount, cloudHitCount,
            cloudInputFailCount, commitAfterFiveDeletes, commitAfterFourDeletes, commitAfterOneDelete,
            commitAfterThreeDeletes, commitAfterTwoDeletes, commitCount, composeIconClickCount,
            composeIconClickEmptyCount, crashCount, darkModeToggleCount, dictProClickCount,
            dictionaryCandidateCommitCount, dictionaryCandidateCount, downloadCount, editCopyClickCount,
            editCutClickCount, editDeleteClickCount, editDeletePhoneKbCount, editDeleteQwertyKbCount,
            editDownClickCount, editLeftClickCount, editPasteClickCount, editRightClickCount,
            editSelectAllClickCount, editSelectClickCount, editUpClickCount, emptyCandidateCount, ex,
            expandClickCount, exploreSwitchCount, expressionCommandCount, expressionLongPressCount,
            expressionPreviewShowTimes, expressionPromoterShowTimes, expressionTextCommitCount,
            firstModeSwitchCount, firstShowCount, floatWindowDragCount, fourthModeSwitchCount, fs,
            functionBarScrollCount, gH, gM, gapPercent, gridExpressionClickCount, gu, homeEntryCount,
            hwAssociationFirstCount, hwAssociationSecondCount, hwCandidateCommitCount, hwOptionChangeCount,
            hwStrokeColorChangeCount, hwStrokeWidthChangeCount, imeType, keySoundVolumeChangeCount,
            keyVibrationChangeCount, keyboardTabShowTimes, lastDayActiveCount, lastDayCommitCount,
            lastDayInputCount, launcherOpenHomeTimes, launcherStartTimes, lbsDictNotificationClickTimes,
            leftPercent, loginClickCount, loginEntryCount, longPressCommitAfterFiveDeletes,
            longPressCommitAfterFourDeletes, longPressCommitAfterOneDelete,
            longPressCommitAfterThreeDeletes, longPressCommitAfterTwoDeletes, meituTabClickCount,
            messagingSharePrimaryCount, messagingShareSecondaryCount, moreCandsBarSlideDownCount,
            moreCandsBarSlideUpCount, moreCandsButtonClickCount, moreCandsClearCount, moreCandsClickCount,
            moreCandsExpandCount, moreCount, nA, nB, nC, nD, nE, nF, nG, nH, nK, nL, nM, nlCount, nm, nn,
            no, np, nq, nr, ns, nt, nu, nullPointerCrashCount, nv, nw, nx, ny, nz, od, oe, oh, oi,
            outOfMemoryCrashCount, pI, pcMergeClickCount, pendingAppInstalledCount,
            pendingAppInstalledType0Count, pendingAppInstalledType1Count, pendingExpandClickCount,
            platformItem10BadgeClickCount, platformItem10BadgeShowCount, platformItem10ClickCount,
            platformItem13ClickCount, platformItem14ClickCount, platformItem18ClickCount,
            platformItem1ClickCount, platformItem2ClickCount, platformItem3ClickCount,
            platformItem4ClickCount, platformItem5ClickCount, platformItem6BadgeClickCount,
            platformItem6BadgeShowCount, platformItem6ClickCount, platformItem7BadgeClickCount,
            platformItem7BadgeShowCount, platformItem7ClickCount, platformItem8ClickCount,
            platformItem9ClickCount, po, qqExpButtonClickCount, qqExpTabClickCount,
            qqRecommendTabClickCount, rS, recentClickCount, recentTabClickCount, recommendClickCount,
            recommendSymbolCommitCount, recommendTabClickCount, registerClickCount, resetConfirmCount,
            resetCount, resumeCount, rightPercent, sC, sD, searchTabClickCount, secondModeSwitchCount,
            secondShowCount, secondaryPanelClickCount, settingsPopupClickCount, shareCount,
            shopEntryClickCount, shortcutClickCount, slideInputToggleCount, speechAreaChangeCount,
            staleCandidateCount, statsClickCount, symbolCommitCount, symbolCount, symbolShopItemClickCount,
            sysDictCheckFailTimes, tG, tH, tI, themeTabShowTimes, thirdModeSwitchCount, todayActiveCount,
            todayCommitCount, todayInputCount, uc, upgradeNotifyCancelTimes, vibrationChangeCount,
            virtualRecoTabClickCount, voiceCancelCount, voiceEngineSwitchCount, voiceErrorButtonClickTimes,
            voiceErrorViewShowTimes, voiceFinishCount, voiceStartCount, voiceStopCount,
            wallpaperCropClicks, weiboSharePrimaryCount, weiboShareSecondaryCount, wordHintClickCount,
            loadExceptionCount;

    // the candidate bar's function keys and the expression panel's tabs (KeyActionListener, ExpressionFunctionListener)
    public int chatCount, closeCount, directInputCount, emojiCount, keyboardInputCount, pageCount, phoneKeys,
            picCount, qqCount, qwertyKeys, sessionCount, toggleCount, wechatCount;

    public boolean contactsUploadStarted, contactsUploaded, experiencePlanEnabled, experiencePlanJoined,
            hasPendingData, networkSettingEntered;

    public String lastDayCommitRecord = " ", lastDayInputRecord = " ", themeNames = " ",
            todayCommitRecord = " ", todayInputRecord = " ";

    private static StatisticsData instance;
    private final SharedPreferences store;

    private StatisticsData(Context context) {
        store = context.getApplicationContext().getSharedPreferences("statistics_data", Context.MODE_PRIVATE);
        load(this, store);
    }

    public static synchronized StatisticsData getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticsData(context);
        }
        return instance;
    }

    /**
     * Writes every counter to the store. Without withRecords the day records are left as stored;
     * sync writes before returning, otherwise in the background.
     */
    public void saveData(boolean withRecords, boolean sync) {
        SharedPreferences.Editor editor = store.edit();
        save(this, editor, withRecords);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /** a crash: counted as a load exception when it is one, then everything is written */
    public void saveCrashInfo(boolean isLoadException, boolean sync) {
        if (isLoadException) {
            loadExceptionCount++;
        }
        saveData(true, sync);
    }

    static void load(Object bag, SharedPreferences prefs) {
        for (Field f : bag.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || !prefs.contains(f.getName())) continue;
            try {
                Class<?> t = f.getType();
                if (t == int.class) f.setInt(bag, prefs.getInt(f.getName(), 0));
                else if (t == boolean.class) f.setBoolean(bag, prefs.getBoolean(f.getName(), false));
                else if (t == String.class) f.set(bag, prefs.getString(f.getName(), ""));
            } catch (Exception e) {
                // a value stored under another type is left at its default
            }
        }
    }

    static void save(Object bag, SharedPreferences.Editor editor, boolean withStrings) {
        for (Field f : bag.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                Class<?> t = f.getType();
                if (t == int.class) editor.putInt(f.getName(), f.getInt(bag));
                else if (t == boolean.class) editor.putBoolean(f.getName(), f.getBoolean(bag));
                else if (t == String.class && withStrings) editor.putString(f.getName(), (String) f.get(bag));
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
    }
}
