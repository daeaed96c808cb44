package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

/** Keeps the custom theme in step with the downloaded advertisement images. */
public class AdNotificationManager {
    private static AdNotificationManager instance;
    private final Context context;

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

    /** Builds the current custom theme again, so it takes up the new images. */
    public void refreshCustomTheme() {
        ThemeManager manager = ThemeManager.getInstance();
        manager.switchTheme(manager.getCurrentThemePath(), context);
    }
}
