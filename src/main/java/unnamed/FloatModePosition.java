/*
 * Process-wide singleton that holds the floating keyboard's position separately for portrait and
 * landscape, plus whether float mode is on. Construction computes centred defaults from display
 * metrics, then takes any values saved in the default shared preferences instead. setPosition and
 * setEnabled update memory and post message 1001 to FloatModePositionHandler, which calls save()
 * to write the flag through SettingManager and the four coordinates to preferences. getX and getY
 * check the orientation on every call and return the matching pair.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

/**
 * To save float-mode position
 */
public class FloatModePosition {

    public int portraitX, portraitY, landscapeX, landscapeY;
    private Context context, appContext;
    private boolean enabled;
    /**
     * Created by the first getInstance call and kept for the life of the process, together with
     * that first caller's Context.
     */
    private static FloatModePosition instance = null;
    /**
     * FloatModePositionHandler uses Handler's no-argument constructor, so the thread that first
     * calls getInstance must have a Looper.
     */
    private Handler handler;

    private FloatModePosition(Context c)
    {
        context = null;
        enabled = false;
        portraitX = 0;
        portraitY = 0;
        landscapeX = 0;
        landscapeY = 0;
        handler = new FloatModePositionHandler(this);
        context = c;
        appContext = SogouAppApplication.getAppContext();
        // The metrics follow the current orientation, so these sizes are portrait only when the
        // device is not in landscape. For 1080x1920 in portrait: portraitX=(1080-r)/2,
        // portraitY=960, landscapeX=(1920-r)/2, landscapeY=540.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int portraitWidth = dm.widthPixels;
        int portraitHeight = dm.heightPixels;
        
        int r = Environment.FLOAT_MODE_WIDTH;
        int h = Environment.FLOAT_MODE_HEIGHT;
        portraitX = (portraitWidth - r)/2;
        portraitY = portraitHeight/2;
        landscapeX = (portraitHeight - r)/2;
        landscapeY = portraitWidth/2;
        Configuration cfg = context.getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // In landscape the metrics arrive swapped (1920x1080), so the same formulas fill the
            // opposite fields and give the same results as in portrait.
            landscapeX = (portraitWidth - r)/2;
            landscapeY = portraitHeight/2;
            portraitX = (portraitHeight - r)/2;
            portraitY = portraitWidth/2;
        }

        // stored positions: portrait x/y, landscape x/y preference keys
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        enabled = SettingManager.getInstance(appContext).isFloatModeEnabled();
        // A saved coordinate replaces the computed default; the default is used only when its key
        // is absent.
        portraitX = prefs.getInt(context.getResources().getString(R.string.pref_ime_float_mode_port_location_x), portraitX);
        portraitY = prefs.getInt(context.getResources().getString(R.string.pref_ime_float_mode_port_location_y), portraitY);
        landscapeX = prefs.getInt(context.getResources().getString(R.string.pref_ime_float_mode_land_location_x), landscapeX);
        landscapeY = prefs.getInt(context.getResources().getString(R.string.pref_ime_float_mode_land_location_y), landscapeY);
    }

    /**
     * Synchronized so that only one instance is built; the context passed to any later call has no
     * effect.
     */
    public static synchronized FloatModePosition getInstance(Context context) {
        if (instance == null) {
            instance = new FloatModePosition(context);
        }
        return instance;
    }

    public void setPosition(int x, int y)
    {
        // The two-argument form always saves.
        setPosition(x, y, true);
    }

    /**
     * Set float mode position in current orientation
     */
    public void setPosition(int x, int y, boolean savepos) {
        // The orientation is read when the call is made, so x and y go to whichever pair is
        // current at that moment.
        Configuration cfg = context.getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            landscapeX = x;
            landscapeY = y;
        } else {
            portraitX = x;
            portraitY = y;
        }
        if (savepos)
            handler.sendEmptyMessage(1001);
    }

    public boolean isEnabled() {
        // The global switch overrides the stored flag.
        if (!Environment.FLOAT_MODE_ENABLE) return false;
        return enabled;
    }

    /**
     * Set if use float mode
     */
    public void setEnabled(boolean enable) {
        // Only an actual change posts a save.
        if (enabled != enable) {
            enabled = enable;
            handler.sendEmptyMessage(1001);
        }
    }

    public int getX() {
        Configuration cfg = context.getResources().getConfiguration();
        boolean landscape = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape ? landscapeX : portraitX;
    }

    public int getY() {
        Configuration cfg = context.getResources().getConfiguration();
        boolean landscape = cfg.orientation == Configuration.ORIENTATION_LANDSCAPE;
        return landscape ? landscapeY : portraitY;
    }

    final void save() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = prefs.edit();
        SettingManager.getInstance(appContext).setFloatModeEnabled(enabled, false);

        editor.putInt(context.getResources().getString(R.string.pref_ime_float_mode_port_location_x), portraitX);
        editor.putInt(context.getResources().getString(R.string.pref_ime_float_mode_port_location_y), portraitY);
        editor.putInt(context.getResources().getString(R.string.pref_ime_float_mode_land_location_x), landscapeX);
        editor.putInt(context.getResources().getString(R.string.pref_ime_float_mode_land_location_y), landscapeY);
        // commit() writes synchronously on the handler's thread.
        editor.commit();
    }

    /**
     * Sets the flag to false and recomputes the centred defaults but posts no save, so preferences
     * keep the old values until the next save.
     */
    public void resetPosition() {
        enabled = false;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int portraitWidth = dm.widthPixels;
        int portraitHeight = dm.heightPixels;
        int r = Environment.FLOAT_MODE_WIDTH;
        int h = Environment.FLOAT_MODE_HEIGHT;

        Configuration cfg = context.getResources().getConfiguration();
        if (cfg.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // Swapping back to portrait order makes the formulas below give the same results as
            // the constructor.
            portraitWidth = dm.heightPixels;
            portraitHeight = dm.widthPixels;
        }
        portraitX = (portraitWidth - r)/2;
        portraitY = portraitHeight/2;
        landscapeX = (portraitHeight - r)/2;
        landscapeY = portraitWidth/2;
    }
}
