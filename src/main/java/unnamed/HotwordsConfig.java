package unnamed;

import android.content.Context;

/**
 * Whether the hot-words browser is switched on: the "enabled" switch HotwordsSwitchManager keeps.
 */
public class HotwordsConfig {
    private static final HotwordsConfig INSTANCE = new HotwordsConfig();

    public static HotwordsConfig getInstance() {
        return INSTANCE;
    }

    public boolean isHotwordsEnabled() {
        Context context = HotwordsBrowserController.getCurrentActivity();
        return context != null
                && context.getSharedPreferences("hotwords_switch", Context.MODE_PRIVATE).getBoolean("enabled", false);
    }
}
