package unnamed;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Counters of the typing session that go out with the pingback: getSummary lists them.
 */
public class InputStatistics {

    public int appCardCloseCount, appDownloadAppCount, appDownloadAppInMessagingCount,
            appDownloadAppTypeTotal, appDownloadClickCount, appDownloadClickTotal, appDownloadGameCount,
            appDownloadGameInMessagingCount, appDownloadGameTypeTotal, appDownloadIn360Count,
            appDownloadInBaiduCount, appDownloadInChatCount, appDownloadInEmailCount,
            appDownloadInMessagingCount, appDownloadInOtherCount, appDownloadInTencentCount,
            appKeywordClickCount, appKeywordClickInMessagingCount, appKeywordClickTotal, closeClickCount,
            cloudCandidateClicked, cloudCandidateShown, cloudOptionOffCommits, cloudOptionOffShowCount,
            cloudOptionOnCommits, cloudOptionOnShowCount, commitCount, correctionCount, editCount,
            eggShowCount, englishPredictClickCount, expressionCount, fallbackMiss, handwritingClickCount,
            inputCount, launchCount, localCloudCandidateClicked, localCloudCandidateShown, menuFourCount,
            menuOneCount, menuThreeCount, menuTwoCount, mode1Miss, mode1Other, mode2Miss, mode2Other,
            mode3Miss, mode3Other, modeQMiss, modeSwitchCount, normalModeCommits, normalModeComposeCommits,
            normalModeOtherCommits, normalModeShowCount, otherMiss, searchCount, specialModeCommits,
            specialModeFieldCommits, specialModeShowCount, tibetanCount, trialOneCommits,
            trialOneComposeCommits, trialThreeCommits, trialThreeComposeCommits, trialTwoCommits,
            trialTwoComposeCommits;

    private static InputStatistics instance;

    public static synchronized InputStatistics getInstance(Context context) {
        if (instance == null) {
            instance = new InputStatistics();
        }
        return instance;
    }

    /** every counter as name=value, joined with '&' */
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (Field f : InputStatistics.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                if (sb.length() > 0) sb.append('&');
                sb.append(f.getName()).append('=').append(f.getInt(this));
            } catch (IllegalAccessException e) {
                // public fields only
            }
        }
        return sb.toString();
    }
}
