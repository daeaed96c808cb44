package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

/** Keeps the custom theme in step with the downloaded advertisement images. */
public class AdNotificationManager {
    private static AdNotificationManager instance;
    private final Context context;
    private String currentSkin;

    private AdNotificationManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized AdNotificationManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdNotificationManager(context);
        }
        return instance;
    }

    /** the custom theme's text colour as the keyboard stores it, "#rrggbb" */
    public static String getAdColor() {
        Context c = SogouAppApplication.getAppContext();
        String color = PreferenceManager.getDefaultSharedPreferences(c).getString(c.getString(2131233261),
                ResourceCache.getDefaultColor());
        return color.startsWith("#") ? color : "#" + color;
    }

    /** The skin being installed. */
    public void setCurrentSkin(String name) {
        currentSkin = name;
    }

    /** Whether the installed skin ini is there to be drawn at width x height (the keyboard scales its keys itself). */
    public boolean applySkinSize(String iniPath, int width, int height) {
        return width > 0 && height > 0 && !new IniDocument(iniPath).isEmpty();
    }

    /** Whether the file is a skin package: a zip holding a skin ini. */
    public boolean validateSkin(String path) {
        return com.evrovan.theme.ThemeListUtil.getThemeInfo(path, context) != null;
    }

    /** Builds the current custom theme again, so it takes up the new images. */
    public void refreshCustomTheme() {
        ThemeManager manager = ThemeManager.getInstance();
        manager.switchTheme(manager.getCurrentThemePath(), context);
    }
}
