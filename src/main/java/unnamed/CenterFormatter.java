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

    /**
     * Called when a theme is applied; the person-centre values keep no theme state, so there is
     * nothing to redo.
     */
    public static void formatCenter(Context context) {
    }

    /** Drops the stored summary, counters, level and rank data. */
    public static void clearCenterSettings(Context context) {
        SettingManager.getInstance(context).setEncryptedPassword(null);
        SyncManager.getInstance(context).reset();
        LevelManager.getInstance(context).reset();
        context.getSharedPreferences("person_center", Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * The reward record kept in the person-centre preferences ("reward", "a=level&b=..&c=..");
     * null when none is kept.
     */
    public static java.util.Map<String, String> loadRewardMap(Context context) {
        String record = context.getSharedPreferences("person_center", Context.MODE_PRIVATE).getString("reward", null);
        if (record == null) {
            return null;
        }
        java.util.Map<String, String> map = new java.util.HashMap<String, String>();
        for (String pair : record.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return map;
    }

    /** Puts the record's transactions (b) and rewards received (c) into out; false without them. */
    public static boolean fillRewardInfo(Context context, String[] out) {
        java.util.Map<String, String> map = loadRewardMap(context);
        if (map == null || !map.containsKey("b") || !map.containsKey("c")) {
            return false;
        }
        out[0] = map.get("b");
        out[1] = map.get("c");
        return true;
    }

    /** How many level icons of each kind show the level: one kind, one icon a level. */
    public static int[] getStarLevels(int level) {
        return new int[]{Math.max(0, level)};
    }

    public static int getStarDrawableRes(int kind) {
        return com.sohu.inputmethod.sogou.xiaomi.R.drawable.person_center_level_icon;
    }

    /** The icon's side in pixels (12 dp). */
    public static int getStarSize(int kind) {
        return (int) (12 * com.sohu.inputmethod.sogou.xiaomi.Environment.FRACTION_BASE_DENSITY);
    }
}
