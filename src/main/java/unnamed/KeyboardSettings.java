/*
 * Decides which keyboard type to show for each input method and orientation. The six type numbers
 * here are loaded from and saved to the SettingManager. The per-IME tables live in the
 * KeyboardSettingsStore this class creates: typeByIme for portrait and sizeByIme for landscape,
 * indexed by IMEInterface.getIMEIndexByType. reloadSettings fills that store and switches
 * overrides on. Until then the tables hold zeros and overrides are off, so resolution falls back
 * to the orientation defaults. setImeValue and updateKeyboardType write back into the table chosen
 * by the store's landscape flag. Static wrappers let other classes reach the private methods.
 */
package unnamed;

import android.content.res.Configuration;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class KeyboardSettings {
    /**
     * When null, reloadSettings, loadSettings and saveSettings return at once; saveNumericType and
     * the store's setTypeForIme need it to be non-null.
     */
    SettingManager settingManager;
    /**
     * Supplies the layout number for a keyboard index and IME index in updateKeyboardType.
     */
    private ThemeManager layoutProvider;
    public KeyboardSettingsStore settings;
    public int keyboardMode = 0;
    /**
     * Read by isPhoneMode and isTabletMode, where only the values 4 and 5 change the answer.
     */
    public int screenMode = 0;
    /**
     * The keyboard in use, set by SogouIME whenever it switches: the IME type (IMEInterface
     * IME_TYPE_*), the mode (keyboard type in bits 16 to 23, IME type below, e.g. 0x20002 for pinyin
     * QWERTY) as keyboardType and keyboardId, the input type the engine gets with each key, the layout
     * resource and the option flags of the mode.
     */
    public int imeType = IMEInterface.IME_TYPE_PINYIN;
    public int currentImeType = IMEInterface.IME_TYPE_PINYIN;
    public int keyboardType = IMEInterface.IME_MODE_PY_QWERTY;
    public int keyboardId = IMEInterface.IME_MODE_PY_QWERTY;
    public int inputMode = 0;
    public int typeIndex = 0;
    public int layoutType = 0;
    public int optionMode = 0;
    public int keyboardStyle = 2;
    public int keyboardStyleAlt = 2;
    int defaultSizeMode = 0;
    public int opacity = 255;
    public int landscapeSizeMode = 2;
    int landscapeSizeModeAlt = 2;
    public int portraitSizeLevel = 0;
    public int portraitSizeLevelAlt = 0;
    public int currentKeyboardType = 0;
    /**
     * These four, together with keyboardStyle and numericType, are the values loadSettings reads
     * and saveSettings writes. Their initializers act as defaults when nothing is stored. The two
     * portrait ones also index typeByIme in reloadSettings' log text.
     */
    public int portraitChineseType = 2;
    public int portraitEnglishType = 1;
    public int landscapeChineseType = 2;
    public int landscapeEnglishType = 2;
    public int handwritingType = 4;
    public int symbolType = 5;
    public int numericType = 5;
    public int lockedOpacity = 255;

    /**
     * The store is created last and keeps this object as its owner.
     */
    public KeyboardSettings(ThemeManager provider, SettingManager settingManager) {
        this.layoutProvider = provider;
        this.settingManager = settingManager;
        settings = new KeyboardSettingsStore(this);
    }

    /**
     * Each static wrapper from here to isOverrideEnabled forwards to the private method of the
     * same name on the given instance.
     */
    public static int resolveImeKeyboardType(KeyboardSettings keyboardSettings, int keyboardType) {
        return keyboardSettings.resolveImeKeyboardType(keyboardType);
    }

    public static int updateKeyboardType(KeyboardSettings keyboardSettings, int keyboardType, int mode) {
        return keyboardSettings.updateKeyboardType(keyboardType, mode);
    }

    public static int resolveConfigKeyboardType(KeyboardSettings keyboardSettings, Configuration conf, int keyboardType) {
        return keyboardSettings.resolveConfigKeyboardType(conf, keyboardType);
    }

    public static void saveSettings(KeyboardSettings keyboardSettings) {
        keyboardSettings.saveSettings();
    }

    public static void setImeValue(KeyboardSettings keyboardSettings, int value, int mode) {
        keyboardSettings.setImeValue(value, mode);
    }

    public static void setConfigEnabled(KeyboardSettings keyboardSettings, boolean enable) {
        keyboardSettings.setConfigEnabled(enable);
    }

    public static boolean isConfigEnabled(KeyboardSettings keyboardSettings) {
        return keyboardSettings.isConfigEnabled();
    }

    public static void loadSettings(KeyboardSettings keyboardSettings) {
        keyboardSettings.loadSettings();
    }

    public static void setKeyboardTypeIfChanged(KeyboardSettings keyboardSettings, int keyboardType, int currentType) {
        keyboardSettings.setKeyboardTypeIfChanged(keyboardType, currentType);
    }

    public static void setLandscape(KeyboardSettings keyboardSettings, boolean landscape) {
        keyboardSettings.setLandscape(landscape);
    }

    public static boolean isPhoneMode(KeyboardSettings keyboardSettings) {
        return keyboardSettings.isPhoneMode();
    }

    public static void saveNumericType(KeyboardSettings keyboardSettings) {
        keyboardSettings.saveNumericType();
    }

    public static boolean isLandscape(KeyboardSettings keyboardSettings) {
        return keyboardSettings.isLandscape();
    }

    public static boolean isTabletMode(KeyboardSettings keyboardSettings) {
        return keyboardSettings.isTabletMode();
    }

    public static boolean isOverrideEnabled(KeyboardSettings keyboardSettings) {
        return keyboardSettings.isOverrideEnabled();
    }

    public void reloadSettings() {
        if (settingManager == null) {
            return;
        }
        // Turns on per-IME overrides, so resolveImeKeyboardType consults the tables loaded below.
        setOverrideEnabled(true);
        // Each preference is a string parsed to int; defaults are "1" or "2", and a non-numeric
        // stored value throws NumberFormatException.
        int portraitStyle = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_portrait_style_key, "1"));
        int portraitSize = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_portrait_size_key, "2"));
        int landscapeStyle = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_landscape_style_key, "2"));
        int landscapeSize = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_landscape_size_key, "2"));
        int portraitLevel = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_landscape_style_key, "2"));
        int landscapeLevel = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_landscape_size_key, "2"));
        int portraitStyleE = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_portrait_style_e_key, "1"));
        int landscapeStyleE = Integer.parseInt(settingManager.getStringByKey(R.string
                .prefs_keyboard_landscape_style_e_key, "2"));
        // The stored tables are loaded first. initImeDefaults then overwrites the entries for IME
        // types 2, 0, 1, 7, 4, 5, 6, -3 and 8 from the fields set below, so only the entries for
        // other IMEs keep their loaded values.
        settingManager.loadIntArrays(settings.typeByIme, settings.sizeByIme);
        settings.portraitSizeMode = portraitStyle;
        settings.portraitSizeModeAlt = portraitSize;
        settings.landscapeSizeMode = landscapeStyle;
        settings.landscapeSizeModeAlt = landscapeSize;
        settings.portraitLevel = portraitLevel;
        settings.landscapeLevel = landscapeLevel;
        settings.chineseKeyboard = portraitStyleE;
        settings.englishKeyboard = landscapeStyleE;
        // Symbol layouts are not read from preferences: both orientations get 6, and both symbol
        // types get 2.
        settings.portraitSymbol = 6;
        settings.landscapeSymbol = 6;
        settings.symbolType = 2;
        settings.symbolTypeAlt = 2;
        settings.initImeDefaults();
        // The store's defaults, 1 for portrait and 2 for landscape, become the orientation types.
        // currentKeyboardType follows the current orientation, giving 2 in landscape.
        settings.portraitKeyboardType = settings.defaultType;
        settings.landscapeKeyboardType = settings.defaultTypeAlt;
        currentKeyboardType = settings.landscape ? settings.landscapeKeyboardType : settings.portraitKeyboardType;
        StringBuilder builder = new StringBuilder();
        builder.append("setting portrait mKeyboardPortaitChineseSetting = ").append(settings
                .typeByIme[portraitChineseType]).append(" mKeyboardPortaitEnglishSetting = ")
                .append(settings.typeByIme[portraitEnglishType]);
        logMessage(builder.toString());
    }

    /** the keyboard's width (the screen's before the keyboard is laid out) */
    public int getKeyboardWidth() {
        return SogouIME.instance.getCompositionLength();
    }

    /** the keyboard's width as a share of the screen's: below 1 when the keyboard is narrowed */
    public float getScale() {
        // The float cast avoids integer division, so 540 / 1080 gives 0.5 rather than 0.
        return (float) getKeyboardWidth() / SogouIME.instance.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * When false, resolveImeKeyboardType ignores the per-IME tables, and setKeyboardTypeIfChanged
     * starts recording changed types.
     */
    public void setOverrideEnabled(boolean enable) {
        settings.overrideEnabled = enable;
    }

    private void logMessage(String message) {
    }

    private void setConfigEnabled(boolean enable) {
        settings.configEnabled = enable;
    }

    private void setLandscape(boolean landscape) {
        settings.landscape = landscape;
    }

    /**
     * Both branches reduce to the same rule: phone unless screenMode is 5, or is 4 in landscape.
     * So the answer does not depend on LARGE_SCREEN_MODE_ENABLE.
     */
    private boolean isPhoneMode() {
        boolean defaultResult = true;
        boolean result = false;
        if (Environment.LARGE_SCREEN_MODE_ENABLE) {
            if (screenMode != 5 && (screenMode != 4 || !isLandscape())) {
                result = true;
            }
        } else {
            result = screenMode == 5 || screenMode == 4 && isLandscape() ? false : defaultResult;
        }
        return result;
    }

    private boolean isLandscape() {
        return settings.landscape;
    }

    /**
     * With LARGE_SCREEN_MODE_ENABLE off, tablet means screenMode 5, or 4 in landscape; with it on,
     * only 5 counts. So 4 in landscape with the flag on is neither phone nor tablet.
     */
    private boolean isTabletMode() {
        boolean result = true;
        if (!Environment.LARGE_SCREEN_MODE_ENABLE) {
            if (screenMode != 5 && (screenMode != 4 || isLandscape() == false)) {
                result = false;
            }
        } else if (screenMode != 5) {
            result = false;
        }
        return result;
    }

    private boolean isConfigEnabled() {
        return settings.configEnabled;
    }

    private boolean isOverrideEnabled() {
        return settings.overrideEnabled;
    }

    /**
     * The argument -1 maps to type 1. With overrides on, a nonzero stored type for this IME wins.
     * For example, in landscape with override on, a sizeByIme entry of 0 falls through to
     * landscapeKeyboardType.
     */
    private int resolveImeKeyboardType(int keyboardType) {
        int result;
        if (keyboardType == -1) {
            result = 1;
        } else {
            if (settings.overrideEnabled) {
                result = IMEInterface.getIMEIndexByType(keyboardType);
                int typeForIme = settings.getTypeForIme(result);
                // In English mode the portrait table is read even in landscape.
                if (SogouIME.englishModeActive) {
                    typeForIme = settings.typeByIme[result];
                }

                if (typeForIme != 0) {
                    return typeForIme;
                }
            }

            // Without an override, English mode always takes the portrait type; otherwise the
            // current orientation's type is used.
            if (SogouIME.englishModeActive) {
                result = settings.portraitKeyboardType;
            } else if (settings.landscape) {
                result = settings.landscapeKeyboardType;
            } else {
                result = settings.portraitKeyboardType;
            }
        }

        return result;
    }

    private int resolveConfigKeyboardType(Configuration conf, int keyboardType) {
        // With config mode on, the keyboardType argument is ignored and the answer is 1 or 2,
        // decided by the device's hardware keyboard.
        int result = 1;
        if (settings.configEnabled) {
            // any keyboard other than a 12-key pad, unless flagged, uses type 2
            if (conf.keyboard != 3 && !settings.configLargeScreen) {
                result = 2;
            }
        } else {
            result = resolveImeKeyboardType(keyboardType);
        }

        return result;
    }

    /**
     * Records only while overrides are off and the type actually changed. It writes the current
     * orientation's type and currentKeyboardType.
     */
    private void setKeyboardTypeIfChanged(int keyboardType, int currentType) {
        if (!settings.overrideEnabled && keyboardType != currentType) {
            if (settings.landscape) {
                settings.landscapeKeyboardType = currentType;
                this.currentKeyboardType = currentType;
            } else {
                settings.portraitKeyboardType = currentType;
                this.currentKeyboardType = currentType;
            }
        }

    }

    /**
     * Symbol IMEs always get 6. Any other IME maps keyboardType to an index, takes the theme's
     * layout number for that index and IME, and turns it back into a type.
     */
    private int updateKeyboardType(int keyboardType, int mode) {
        int typeByIme = IMEInterface.getIMEIndexByType(mode);
        int result;
        if (IMEInterface.isSymIME(mode)) {
            result = 6;
        } else {
            int keyboardIndex = IMEInterface.getKeyboardIndexByType(keyboardType);
            result = IMEInterface.getKeyboardTypeByIndex(layoutProvider.getLayoutInt
                    (keyboardIndex, typeByIme));
        }

        // A result that differs from the requested type is stored for this IME: in sizeByIme in
        // landscape, in typeByIme in portrait.
        if (keyboardType != result) {
            if (settings.landscape) {
                settings.sizeByIme[typeByIme] = result;
            } else {
                settings.typeByIme[typeByIme] = result;
            }
        }

        return result;
    }

    /**
     * Does nothing while SogouIME.isBusy is set; otherwise the store saves the value and updates
     * the orientation's type.
     */
    private void setImeValue(int value, int mode) {
        if (!SogouIME.isBusy) {
            int typeByIme = IMEInterface.getIMEIndexByType(mode);
            settings.setTypeForIme(value, typeByIme);
        }
    }

    /**
     * Each field's current value is the fallback when its key is absent.
     */
    private void loadSettings() {
        if (settingManager != null) {
            keyboardStyle = settingManager.getIntById(R.string.pref_keyboard_landscape_grid_english_key,
                    keyboardStyle);
            portraitChineseType = settingManager.getIntById(R.string.pref_keyboard_portrait_style_chinese_key, portraitChineseType);
            portraitEnglishType = settingManager.getIntById(R.string.pref_keyboard_portrait_style_english_key, portraitEnglishType);
            landscapeChineseType = settingManager.getIntById(R.string.pref_keyboard_landscape_style_chinese_key, landscapeChineseType);
            landscapeEnglishType = settingManager.getIntById(R.string.pref_keyboard_landscape_style_english_key, landscapeEnglishType);
            numericType = settingManager.getIntById(R.string.pref_keyboard_numeric_style_key, numericType);
        }
    }

    /**
     * keys and values are parallel arrays in the same order; moving an entry in one and not the
     * other writes values under the wrong keys.
     */
    private void saveSettings() {
        if (settingManager != null) {
            int[] keys = new int[]{R.string.pref_keyboard_landscape_grid_english_key,
                    R.string.pref_keyboard_portrait_style_chinese_key, R.string
                    .pref_keyboard_portrait_style_english_key, R.string
                    .pref_keyboard_landscape_style_chinese_key, R.string.pref_keyboard_landscape_style_english_key,
                    R.string.pref_keyboard_numeric_style_key};
            int[] values = new int[]{keyboardStyle, portraitChineseType, portraitEnglishType,
                    landscapeChineseType, landscapeEnglishType, numericType};
            settingManager.saveIntArrayPairs(keys, values, false);
        }
    }

    /**
     * Saves numericType alone, without a null check on settingManager.
     */
    private void saveNumericType() {
        settingManager.putIntById(R.string.pref_keyboard_numeric_style_key, numericType);
    }
}
