package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the mini browser's hot-word switches the server sends (netswitch), the browser's state
 * and the hot-word content the server hands out.
 */
public class HotwordsSwitchManager {
    private static HotwordsSwitchManager instance;
    private final SharedPreferences preferences;

    private HotwordsSwitchManager(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("hotwords_switch", Context.MODE_PRIVATE);
    }

    public static synchronized HotwordsSwitchManager getInstance(Context context) {
        if (instance == null) {
            instance = new HotwordsSwitchManager(context);
        }
        return instance;
    }

    private void put(String key, boolean on, String value, boolean commit) {
        SharedPreferences.Editor editor = this.preferences.edit().putBoolean(key, on);
        if (value != null) {
            editor.putString(key + "_value", value);
        }
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public void setAppPopupSwitch(boolean on, String value, boolean commit) { put("app_popup", on, value, commit); }
    public void setBottomPopupSwitch(boolean on, String value, boolean commit) { put("bottom_popup", on, value, commit); }
    public void setCustomSwitch(boolean on, String value, boolean commit) { put("custom", on, value, commit); }
    public void setHotwordsListSwitch(boolean on, String value, boolean commit) { put("hotwords_list", on, value, commit); }
    public void setSoftInputNetworkSwitch(boolean on, String value, boolean commit) { put("soft_input_network", on, value, commit); }
    public void setTipsSwitch(boolean on, String value, boolean commit) { put("tips", on, value, commit); }
    public void setWebPopupSwitch(boolean on, String value, boolean commit) { put("web_popup", on, value, commit); }
    public void updateState(boolean on, String value, boolean commit) { put("state", on, value, commit); }
    public void updateSwitch(boolean on, String value, boolean commit) { put("switch", on, value, commit); }
    public void setState(boolean on) { put("state", on, null, false); }
    public void setEnabled(boolean on) { put("enabled", on, null, false); }
    public void setPermissionGranted(boolean on) { put("permission", on, null, false); }

    /** Keeps the hot-word content the server sent. */
    public void handleContent(String content, String value, boolean commit) { put("content", content != null, content, commit); }

    public String getChannel() {
        return this.preferences.getString("content_value", null);
    }
}
