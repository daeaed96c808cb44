/*
 * Holds keyboard layout geometry in static fields shared by every caller and derives sizes and
 * ratios from it. The geometry is saved as a semicolon-separated string in default shared
 * preferences, under keys chosen by orientation and full-screen mode. loadLayout restores the
 * saved string, derives height limits from a fraction base, reads the key height from a theme's
 * py_9.ini when none was saved, and reads key padding from the theme's config.ini. The singleton
 * instance only runs loadLayout when it is built; everything else is static, so reset or release
 * must clear the fields before a fresh load.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.io.File;

public class ThemeLayoutManager {

    public static int leftWidth = 0;
    public static int rightWidth = 0;
    public static int leftPos = 0;
    public static int rightPos = 0;
    public static int centerWidth = 0;
    public static int leftBase = 0;
    public static int rightBase = 0;
    public static int oldLeftBase = 0;
    public static int oldRightBase = 0;
    public static int gapWidth = 0;
    /**
     * Created lazily under double-checked locking; volatile, so another thread never sees a
     * reference to a partly built instance.
     */
    private static volatile ThemeLayoutManager instance = null;
    /**
     * Key padding from config.ini (KEY_PADDING_9 and KEY_PADDING_26). updateBounds adds paddingA
     * when not full screen and paddingB when full screen.
     */
    private static int paddingA = 0;
    private static int paddingB = 0;
    /**
     * Cached keyHeight / (keyHeight + spacing); 0 means not yet computed.
     */
    private static float cachedWeight = 0.0F;
    /**
     * Cached result of getRatioFactor; 0 means not yet computed.
     */
    public static double cachedRatio = 0.0d;
    /**
     * While true, getRatioFactor returns 1.
     */
    private static boolean ratioLocked = false;
    public static int sideWidth = 0;
    public static int bottomWidth = 0;
    public static int totalWidth = 0;
    public static int baseWidth = 0;
    public static int referenceWidth = 0;
    public static int keyHeight = 0;
    public static int maxHeight = 0;
    public static int minHeight = 0;
    public static int spacing = 0;

    /**
     * Orientation 2 is Configuration.ORIENTATION_LANDSCAPE.
     */
    public ThemeLayoutManager(Context context) {
        loadLayout(context, context.getResources().getConfiguration().orientation == 2);
    }

    /**
     * Only the context of the first call is used to build the instance; contexts passed later are
     * ignored.
     */
    public static ThemeLayoutManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ThemeLayoutManager.class) {
                if (instance == null) {
                    instance = new ThemeLayoutManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Writes ten fields in a fixed order: leftWidth, rightWidth, leftPos, rightPos, centerWidth,
     * gapWidth, bottomWidth, totalWidth, sideWidth, keyHeight. loadLayout and loadSavedSettings
     * parse them back by index, so both sides must change together. The orientation key is always
     * written, and its full-screen key too when isFullScreen is true. apply() commits in the
     * background.
     */
    public static void saveLayout(Context context, boolean isLandscape, boolean isFullScreen) {
        Context applicationContext = SogouAppApplication.getAppContext();
        Editor pref = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        StringBuilder layout = new StringBuilder();
        layout.append(leftWidth).append(';').append(rightWidth).append(';').append(leftPos).append(';').append(rightPos).append(';')
                .append(centerWidth).append(";")
                .append(gapWidth).append(';').append(bottomWidth).append(';').append(totalWidth).append(';')
                .append(sideWidth).append(';').append(keyHeight);
        if (isLandscape) {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_landscape), layout.toString());
            if (isFullScreen) {
                pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_landscape), layout.toString());
            }
        } else {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_portrait), layout.toString());
            if (isFullScreen) {
                pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_portrait), layout.toString());
            }
        }
        pref.apply();
    }

    /**
     * Does nothing when large-screen mode is on. A ten-field string restores all ten fields. A
     * nine-field string lacks centerWidth and leaves it unchanged. Any other count leaves every
     * field as it was. A non-numeric field throws NumberFormatException, keeping the fields parsed
     * before it.
     */
    public static void loadLayout(Context context, boolean isLandscape) {
        if (!Environment.LARGE_SCREEN_MODE_ENABLE) {
            Context applicationContext = SogouAppApplication.getAppContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            // Only the non-full-screen key is read here; full-screen strings are read by
            // loadSavedSettings.
            String layout = isLandscape ? pref.getString(applicationContext.getString(R.string.pkey_key_layout_for_landscape), null) : pref.getString(applicationContext.getString(R.string.pkey_key_layout_for_portrait), null);
            if (layout != null) {
                String splits[] = layout.split(";");
                if (splits != null && splits.length == 10) {
                    leftWidth = Integer.parseInt(splits[0]);
                    rightWidth = Integer.parseInt(splits[1]);
                    leftPos = Integer.parseInt(splits[2]);
                    rightPos = Integer.parseInt(splits[3]);
                    centerWidth = Integer.parseInt(splits[4]);
                    gapWidth = Integer.parseInt(splits[5]);
                    bottomWidth = Integer.parseInt(splits[6]);
                    totalWidth = Integer.parseInt(splits[7]);
                    sideWidth = Integer.parseInt(splits[8]);
                    keyHeight = Integer.parseInt(splits[9]);
                } else if (splits != null && splits.length == 9) {
                    // older format without the center width
                    leftWidth = Integer.parseInt(splits[0]);
                    rightWidth = Integer.parseInt(splits[1]);
                    leftPos = Integer.parseInt(splits[2]);
                    rightPos = Integer.parseInt(splits[3]);
                    gapWidth = Integer.parseInt(splits[4]);
                    bottomWidth = Integer.parseInt(splits[5]);
                    totalWidth = Integer.parseInt(splits[6]);
                    sideWidth = Integer.parseInt(splits[7]);
                    keyHeight = Integer.parseInt(splits[8]);
                }
            }
            // Height limits as fractions of the fraction base: the maximum is 60% in landscape and
            // 87.5% in portrait. The minimum is 45% on large-screen phones, otherwise 50% in
            // landscape and 55% in portrait. For example, a base of 1000 in portrait gives a max
            // of 875 and a min of 550.
            int smaller = Environment.getFractionBase(applicationContext);
            if (isLandscape) {
                maxHeight = (int) (smaller * 0.60);
                minHeight = (Environment.LARGE_SCRENN_PHONE ? (int) (smaller * 0.45) : (int) (smaller * 0.50));
            } else {
                maxHeight = (int) (smaller * 0.875);
                minHeight = (Environment.LARGE_SCRENN_PHONE ? (int) (smaller * 0.45) : (int) (smaller * 0.55));
            }
            // The theme is consulted only when no key height was saved, or a saved 0.
            if (keyHeight == 0) {
                String themePath = Environment.SYSTEM_THEME_PATH + (isLandscape ? "land/" : "port/") + "py_9.ini";
                File iniFile = new File(themePath);
                // Lookup order: the system theme's orientation folder, then the custom theme's
                // orientation folder, then the system layout folder, then the custom layout
                // folder. A path containing default_theme/ stops the search, because that theme is
                // read through the application context rather than as a file.
                if (!iniFile.isFile() && (TextUtils.isEmpty(themePath) || !themePath.contains("default_theme/"))) {
                    themePath = Environment.CUSTOM_THEME_PATH + (isLandscape ? "/land/" : "/port/") + "py_9.ini";
                    iniFile = new File(themePath);
                    if (!iniFile.isFile()) {
                        themePath = Environment.SYSTEM_THEME_PATH + "layout/py_9.ini";
                        iniFile = new File(themePath);
                    }
                    if (!iniFile.isFile() && (TextUtils.isEmpty(themePath) || !themePath.contains("default_theme/"))) {
                        themePath = Environment.CUSTOM_THEME_PATH + "/layout/py_9.ini";
                        iniFile = new File(themePath);
                    }
                }
                DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
                if (iniFile.isFile()) {
                    // Keyboard H is read with the screen width and three quarters of it as
                    // arguments, then capped at 60% of the screen height; a height of 2000 pixels
                    // caps it at 1200.
                    int calc = ThemeIniReader.readDimension(IniFileLoader.load(themePath), "Keyboard", "H", dm.widthPixels, dm.widthPixels * 3 / 4);
                    int max = (int) (dm.heightPixels * 0.60);
                    keyHeight = calc <= max ? calc : max;
                }
                // the default theme is read through the application context
                if (!TextUtils.isEmpty(themePath) && themePath.contains("default_theme/")) {
                    // When the path is a default-theme path this branch runs after the file
                    // branch, and its value replaces the one read there.
                    IniDocument doc = IniFileLoader.load(themePath, applicationContext);
                    int calc = ThemeIniReader.readDimension(doc, "Keyboard", "H", dm.widthPixels, dm.widthPixels * 3 / 4);
                    int max = (int) (dm.heightPixels * 0.60);
                    keyHeight = calc <= max ? calc : max;
                }
            }
            // Same fallback for config.ini: the system layout folder, then the custom layout
            // folder unless the path names the default theme.
            String configPath = Environment.SYSTEM_THEME_PATH + "layout/config.ini";
            File iniFile = new File(configPath);
            if (!iniFile.isFile() && (TextUtils.isEmpty(configPath) || !configPath.contains("default_theme/"))) {
                configPath = Environment.CUSTOM_THEME_PATH + "/layout/config.ini";
                iniFile = new File(configPath);
            }
            if (iniFile.isFile()) {
                IniDocument doc = IniFileLoader.load(configPath);
                paddingA = ThemeIniReader.getIntValue(doc, "ThemeConfig", "KEY_PADDING_9", 0);
                paddingB = ThemeIniReader.getIntValue(doc, "ThemeConfig", "KEY_PADDING_26", 0);
            }
            // A default-theme path is read through the application context, and its padding
            // replaces any read from a file above.
            if (!TextUtils.isEmpty(configPath) && configPath.contains("default_theme/")) {
                IniDocument doc = IniFileLoader.load(configPath, applicationContext);
                paddingA = ThemeIniReader.getIntValue(doc, "ThemeConfig", "KEY_PADDING_9", 0);
                paddingB = ThemeIniReader.getIntValue(doc, "ThemeConfig", "KEY_PADDING_26", 0);
            }
        }
    }

    /**
     * Writes an empty string to the current orientation's full-screen key only; the
     * non-full-screen keys keep their values. An empty string splits into one element, so
     * loadSavedSettings treats it as having no saved layout.
     */
    public static void clearLayoutPrefs(Context context) {
        Context applicationContext = SogouAppApplication.getAppContext();
        Editor pref = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        StringBuilder layout = new StringBuilder();
        layout.setLength(0);

        if (applicationContext.getResources().getConfiguration().orientation == 2) {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_landscape), layout.toString());
        } else {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_portrait), layout.toString());
        }
        pref.apply();
    }

    /**
     * Zeroes the widths, bases and ratio state but keeps keyHeight, so all four keys get nine
     * zeros followed by keyHeight. That string still has ten fields, so a later load restores
     * zeros instead of skipping it. cachedWeight, the height limits and spacing are left
     * unchanged.
     */
    public static void resetAll(Context context) {
        leftWidth = 0;
        rightWidth = 0;
        leftPos = 0;
        rightPos = 0;
        centerWidth = 0;
        oldLeftBase = 0;
        oldRightBase = 0;
        leftBase = 0;
        rightBase = 0;
        gapWidth = 0;
        bottomWidth = 0;
        totalWidth = 0;
        sideWidth = 0;
        baseWidth = 0;
        cachedRatio = 0.0d;
        ratioLocked = false;
        Context applicationContext = SogouAppApplication.getAppContext();
        Editor pref = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        StringBuilder layout = new StringBuilder();
        layout.append(leftWidth).append(';').append(rightWidth).append(';').append(leftPos).append(';').append(rightPos).append(';')
                .append(centerWidth).append(";")
                .append(gapWidth).append(';').append(bottomWidth).append(';').append(totalWidth).append(';')
                .append(sideWidth).append(';').append(keyHeight);
        pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_landscape), layout.toString());
        pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_portrait), layout.toString());
        pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_landscape), layout.toString());
        pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_portrait), layout.toString());
        pref.apply();
    }

    /**
     * Same zeroing as resetAll, but writes only the current orientation's key, plus its
     * full-screen key when save is true.
     */
    public static void resetAndSave(Context context, boolean save) {
        leftWidth = 0;
        rightWidth = 0;
        leftPos = 0;
        rightPos = 0;
        centerWidth = 0;
        oldLeftBase = 0;
        oldRightBase = 0;
        leftBase = 0;
        rightBase = 0;
        gapWidth = 0;
        bottomWidth = 0;
        totalWidth = 0;
        sideWidth = 0;
        baseWidth = 0;
        cachedRatio = 0.0d;
        ratioLocked = false;
        Context applicationContext = SogouAppApplication.getAppContext();
        Editor pref = PreferenceManager.getDefaultSharedPreferences(applicationContext).edit();
        StringBuilder layout = new StringBuilder();
        layout.append(leftWidth).append(';').append(rightWidth).append(';').append(leftPos).append(';').append(rightPos).append(';')
                .append(centerWidth).append(";")
                .append(gapWidth).append(';').append(bottomWidth).append(';').append(totalWidth).append(';')
                .append(sideWidth).append(';').append(keyHeight);
        if (applicationContext.getResources().getConfiguration().orientation == 2) {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_landscape), layout.toString());
            if (save) {
                pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_landscape), layout.toString());
            }
        } else {
            pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_portrait), layout.toString());
            if (save) {
                pref.putString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_portrait), layout.toString());
            }
        }
        pref.apply();
    }

    /**
     * -1 stands for baseWidth itself. Other values are scaled by baseWidth / referenceWidth and
     * rounded, or returned unchanged while referenceWidth is 0. For example, baseWidth 720,
     * referenceWidth 480 and val 30 give 45.
     */
    public static int scaleValue(int val) {
        if (val == -1) {
            val = baseWidth;
        } else if (referenceWidth != 0) {
            val = (int) ((baseWidth * (float) val) / (float) referenceWidth + 0.5);
        }

        return val;
    }

    public static void setRatioLocked(boolean locked) {
        ratioLocked = locked;
    }

    /**
     * Steps the text size one unit at a time away from rawSize until the font-metrics height
     * (bottom - top) crosses targetHeight. When growing, the result is the last size whose height
     * did not exceed the target. When shrinking, it is the last size before the height fell below
     * the target, so the result can still be taller than the target. If the crossing comes only on
     * the 100th step, or never, rawSize is returned.
     */
    public static int fitTextSize(int rawSize, int targetHeight) {
        int calculatedSize = rawSize;
        Paint paint = new Paint();
        paint.setTextSize(rawSize);

        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        int currentHeight = fmi.bottom - fmi.top;

        if (currentHeight != targetHeight) {
            boolean increase = currentHeight > targetHeight ? false : true;
            boolean found = false;
            int limit = 0;
            int index = rawSize;
            while (!found && limit < 100) {
                index = increase ? index + 1 : index - 1;
                paint.setTextSize(index);
                fmi = paint.getFontMetricsInt();
                currentHeight = fmi.bottom - fmi.top;
                if (increase && currentHeight > targetHeight) {
                    index--;
                    found = true;
                } else if ((!increase) && currentHeight < targetHeight) {
                    index++;
                    found = true;
                }
                limit++;
            }
            if (limit != 100) {
                calculatedSize = index;
            }
        }
        return calculatedSize;
    }

    /**
     * Returns keyHeight / (keyHeight + spacing); for example, 80 and 20 give 0.8. Falls back to
     * 0.8 while either value is 0, and that default is not cached. The first real result is cached
     * and kept even if keyHeight or spacing change later, until setKeyHeight or reset replace it.
     */
    public static float getKeyRatio() {
        if (cachedWeight == 0.0F) {
            if (keyHeight == 0 || spacing == 0)
                return 0.8F;
            float tmpWeight = keyHeight / ((float) keyHeight + (float) spacing);
            if (tmpWeight == 0.0F)
                return 0.8F;
            cachedWeight = tmpWeight;
        }
        return cachedWeight;
    }

    /**
     * Negative widths count as unset, the same as 0.
     */
    public static boolean hasSavedWidths() {
        return (leftWidth > 0 || rightWidth > 0 || centerWidth > 0 || bottomWidth > 0);
    }

    public static boolean hasLeftOrRight() {
        return (leftWidth > 0 || rightWidth > 0);
    }

    /**
     * Returns 1 while spacing or totalWidth is 0 or the ratio is locked, and returns the cached
     * value once one exists. Without a key height the result is totalWidth / spacing, which is not
     * cached. Otherwise that ratio passes through a sine curve: (sin(ratio * rev - 1) + 1) / rev.
     */
    public static double getRatioFactor() {
        if (spacing == 0 || totalWidth == 0 || ratioLocked)
            return 1.0d;

        if (cachedRatio != 0)
            return cachedRatio;

        double ratioUpper = (double) totalWidth / (double) spacing;
        if (keyHeight == 0)
            return ratioUpper;

        // rev is this constant divided by (extra + spacing) / spacing. extra is the gap between
        // maxHeight and keyHeight, scaled by spacing / keyHeight and rounded. For example,
        // totalWidth = spacing = 10 and keyHeight = maxHeight = 100 give extra 0, rev about 2.047
        // and a result of about 0.911.
        double rev = 2.0471975511965974;
        int delta = maxHeight - keyHeight;
        int extra = (int) ((float) delta * spacing / keyHeight + 0.5);
        double ratioLower = (double) (extra + spacing) / (double) spacing;
        rev /= ratioLower;
        ratioUpper *= rev;
        ratioUpper -= 1.0d;
        ratioUpper = Math.sin(ratioUpper);
        ratioUpper += 1.0d;
        ratioUpper /= rev;

        cachedRatio = ratioUpper;

        return cachedRatio;
    }

    /**
     * In landscape, each position is its base edge plus padding: paddingA normally, paddingB in
     * full screen. In portrait both positions are overwritten by the widths themselves. A zero
     * width forces its position to 0 in either orientation. For example, landscape, not full
     * screen, leftBase 30 and paddingA 5 give leftPos 35.
     */
    public static void updateBounds(Context context, boolean isLandscape, boolean isFullScreen) {
        if (!isFullScreen) {
            leftPos = leftBase + paddingA;
            rightPos = rightBase + paddingA;
        } else {
            leftPos = leftBase + paddingB;
            rightPos = rightBase + paddingB;
        }
        if (!isLandscape) {
            leftPos = leftWidth;
            rightPos = rightWidth;
        }
        if (leftWidth == 0) {
            leftPos = 0;
        }
        if (rightWidth == 0) {
            rightPos = 0;
        }
    }

    /**
     * Share of the screen width left after the left and right widths: 100 + 100 on a 1000-pixel
     * screen gives 0.8. Returns 1 when neither width is positive.
     */
    public static float getWidthRatio(Context context) {
        if (hasLeftOrRight()) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return 1.0F - ((float) leftWidth + rightWidth) / (float) dm.widthPixels;
        }
        return 1.0F;
    }

    /**
     * leftBase is the left offset itself, while rightBase is measured from the screen's left edge:
     * right 50 on a 1080-pixel screen gives 1030. The previous bases are kept so hasChanged can
     * compare against them.
     */
    public static void setWidths(Context context, int left, int right) {
        oldLeftBase = leftBase;
        oldRightBase = rightBase;
        leftBase = left;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        rightBase = dm.widthPixels - right;
    }

    /**
     * Compares against the bases that were current before the latest setWidths call.
     */
    public static boolean hasChanged() {
        return ((leftBase != oldLeftBase) || (rightBase != oldRightBase));
    }

    /**
     * Always reports portrait values. In portrait it uses the live fields; in landscape it parses
     * fields 0, 1, 5 and 9 of the saved portrait string, and all four stay 0 if that string is
     * missing or does not have ten fields.
     */
    public static void reportStatistics(Context context) {
        int lw, rw, gw, kh;
        lw = rw = gw = kh = 0;
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (!isLandscape) {
            lw = leftWidth;
            rw = rightWidth;
            gw = gapWidth;
            kh = keyHeight;
        } else {
            context = SogouAppApplication.getAppContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String layout = prefs.getString(context.getString(R.string.pkey_key_layout_for_portrait), null);
            String element[];
            if (layout != null && (element = layout.split(";")) != null && element.length == 10) {
                lw = Integer.parseInt(element[0]);
                rw = Integer.parseInt(element[1]);
                gw = Integer.parseInt(element[5]);
                kh = Integer.parseInt(element[9]);
            }
        }
        // The divisor is the current width in portrait and the height in landscape. rightPercent
        // is measured from the left edge: base 1000 and rw 900 give 10. gapPercent is the gap as a
        // share of key height, and 100 when either is 0.
        int base = context.getResources().getDisplayMetrics().widthPixels;
        if (isLandscape)
            base = context.getResources().getDisplayMetrics().heightPixels;

        StatisticsData.getInstance(context).leftPercent = Math.round(lw * 100.0F / base);
        StatisticsData.getInstance(context).rightPercent = Math.round((base - rw) * 100.0F / base);

        if (kh == 0 || gw == 0) {
            StatisticsData.getInstance(context).gapPercent = 100;
        } else {
            StatisticsData.getInstance(context).gapPercent = Math.round(gw * 100.0F / kh);
        }
    }

    /**
     * Rescales gapWidth in proportion to the new key height, so gap 10 with height 100 changing to
     * 150 becomes 15. The old keyHeight is the divisor, so it must be read before being replaced.
     * The cached weight is then refreshed, and the non-full-screen layout for the current
     * orientation is saved.
     */
    public static void setKeyHeight(int kh, Context context) {
        gapWidth = (int) (gapWidth * (float) kh / keyHeight + 0.5F);
        cachedWeight = kh / ((float) kh + (float) spacing);
        keyHeight = kh;
        saveLayout(context, context.getResources().getConfiguration().orientation == 2, false);
    }

    /**
     * Returns null in large-screen mode, when nothing is saved, or when the string does not have
     * exactly ten fields, as with the empty string clearLayoutPrefs writes. A true fullscreen flag
     * reads the full-screen landscape key; false reads the full-screen portrait key.
     */
    public static LayoutSettings loadSavedSettings(Context context, boolean fullscreen) {
        LayoutSettings settings = null;
        if (!Environment.LARGE_SCREEN_MODE_ENABLE) {
            Context applicationContext = SogouAppApplication.getAppContext();
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            String layout = fullscreen ? pref.getString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_landscape), null) : pref.getString(applicationContext.getString(R.string.pkey_key_layout_for_fullscreen_portrait), null);
            if (layout != null) {
                String splits[] = layout.split(";");
                if (splits != null && splits.length == 10) {
                    settings = new LayoutSettings();
                    settings.leftWidth = Integer.parseInt(splits[0]);
                    settings.rightWidth = Integer.parseInt(splits[1]);
                    settings.leftPos = Integer.parseInt(splits[2]);
                    settings.rightPos = Integer.parseInt(splits[3]);
                    settings.centerWidth = Integer.parseInt(splits[4]);
                    settings.gapWidth = Integer.parseInt(splits[5]);
                    settings.bottomWidth = Integer.parseInt(splits[6]);
                    settings.totalWidth = Integer.parseInt(splits[7]);
                    settings.sideWidth = Integer.parseInt(splits[8]);
                    settings.keyHeight = Integer.parseInt(splits[9]);
                }
            }
        }
        return settings;
    }

    /**
     * Clears all static state and drops the singleton, so the next getInstance builds a new
     * instance and loads the layout again.
     */
    public static void release() {
        if (instance != null) {
            instance.reset();
            instance = null;
        }
    }

    /**
     * Unlike resetAll, this also clears keyHeight, the height limits, spacing, referenceWidth, the
     * cached weight and the padding, and writes nothing to preferences.
     */
    public void reset() {
        instance = null;
        leftWidth = 0;
        rightWidth = 0;
        leftPos = 0;
        rightPos = 0;
        centerWidth = 0;
        oldLeftBase = 0;
        oldRightBase = 0;
        leftBase = 0;
        rightBase = 0;
        gapWidth = 0;
        bottomWidth = 0;
        totalWidth = 0;
        sideWidth = 0;
        baseWidth = 0;
        referenceWidth = 0;
        keyHeight = 0;
        maxHeight = 0;
        minHeight = 0;
        spacing = 0;
        cachedWeight = 0.0F;
        cachedRatio = 0.0d;
        ratioLocked = false;
        paddingA = 0;
        paddingB = 0;
    }
}
