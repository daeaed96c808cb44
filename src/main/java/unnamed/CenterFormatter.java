package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

/** Person-centre values: the request's stats parameter, the grade summary and clearing them. */
public class CenterFormatter {

    /** The "b" parameter of the centre request: the input total the server last reported. */
    public static String getStatsParam(Context context) {
        return String.valueOf(ImageStore.getInstance(context).getTotalInput());
    }

    /** Joins the grade summary fields, in the order given, with ','. */
    public static String format(String grade, String activeDays, String nextThreshold, String progressDescri, String todayInput) {
        return grade + "," + activeDays + "," + nextThreshold + "," + progressDescri + "," + todayInput;
    }

    /** Drops the stored summary, counters, level and rank data. */
    public static void clearCenterSettings(Context context) {
        SettingManager.getInstance(context).setEncryptedPassword(null);
        SyncManager.getInstance(context).reset();
        LevelManager.getInstance(context).reset();
        context.getSharedPreferences("person_center", Context.MODE_PRIVATE).edit().clear().apply();
    }
}
