/*
 * Keeps one shared ThemeManager that loads a ThemePackage on each switchTheme call and answers
 * questions about the loaded theme. switchTheme picks a theme directory and builds the package. It
 * then hands the package's res directory and ini documents to ThemeIniReader, AnimationManager and
 * CloudConfigHolder, sets static flags of the input method class, and stores the package as
 * currentTheme. The query methods compare the current theme's directory with the system, float and
 * game paths taken in the constructor; setSystemThemePath can replace the system path, as
 * ThemeManagerFactory does. Several queries dereference currentTheme, so switchTheme must have
 * stored a theme first.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.File;

/**
 * Holds the current theme and switches between themes.
 */
public final class ThemeManager {

	/**
	 * getInstance and ThemeManagerFactory both create the manager on first use and write this same
	 * field, so either entry point yields the one shared manager.
	 */
	static ThemeManager instance;
	
	public static ThemeManager getInstance() {
		if (instance == null) {
			instance = new ThemeManager();
		}

		return instance;
	}
	
	private ThemePackage currentTheme;
	private String systemThemePath;
	private String customThemeDir;
	private String floatThemePath;
	private String gameThemePath;

	public void setSystemThemePath(String systemThemePath) {
		this.systemThemePath = systemThemePath;
	}

	public void setCustomThemeDir(String customThemeDir) {
		this.customThemeDir = customThemeDir;
	}
	
	/**
	 * The paths are copied from Environment when the manager is created; only setSystemThemePath
	 * changes one of them afterwards.
	 */
	ThemeManager() {
		systemThemePath = Environment.SYSTEM_THEME_PATH;
		floatThemePath = Environment.FLOAT_MODE_THEME_PATH;
		gameThemePath = Environment.SYSTEM_GAME_THEME_PATH;
	}

	private int phoneSkinState = 0;
	private boolean previewMode = false;
	
    /**
     * Switches to the given theme; an empty path selects the built-in theme.
     * @return true if a custom theme other than ".wallpaper" was loaded
     */
    public boolean switchTheme(String themePath, Context context){
    	// The float-window permission is passed as the preview flag, which ThemePackage takes as
    	// its float mode; with no running input-method instance it is false.
    	return switchTheme(themePath, SogouIME.instance == null ? false : SogouIME.instance.isFloatWindowAllowed(), context);
    }
    
    public boolean switchTheme(String themePath, boolean previewMode, Context context){
    	return switchTheme(themePath, previewMode, false, context);
    }
    
    public boolean switchTheme(String themePath, boolean previewMode, boolean isGame, Context context) {
		logDebug("switchThemeTo:" + themePath);

		// Reset so that hasPhoneSkin looks again at the theme loaded below.
		phoneSkinState = 0;
		this.previewMode = previewMode;
		if(!previewMode && !isGame){
			SogouIME.enabledFlag = true;
		}

		
        // The given path only decides between the built-in directory (when empty) and the fixed
        // custom theme directory; its own text is never opened. Example: "" reads
        // ThemeResourceHelper.getThemeDir(), which stays "" until selectThemeDir has run, so
        // nothing is loaded and false is returned.
        boolean isCustomized = false;
        boolean isEmptyPath = TextUtils.isEmpty(themePath);
        CharSequence themeDir;

        if (isEmptyPath){
        	themeDir = ThemeResourceHelper.getThemeDir();
        } else {
        	themeDir = Environment.CUSTOM_THEME_PATH;
        }
        
        // A game switch always loads the game theme and clears themePath, so isCustomized stays
        // false.
        if(isGame){
        	themeDir = Environment.SYSTEM_GAME_THEME_PATH;
        	themePath = "";
        } else {
            SogouIME.inputDisabled = false;
        	SogouIME.statsEnabled = false;
        }
        
        // With an empty directory no package is built, currentTheme keeps the previous theme and
        // the call returns false.
        if (!TextUtils.isEmpty(themeDir)) {
			// previewMode becomes the package's float mode, which selects fileThemeDir and the
			// f_-prefixed layout names.
			ThemePackage theme = new ThemePackage(themeDir.toString(), previewMode, context);
			if (theme != null) {
				// The res directory is handed over before the ini documents that belong to it.
				// images.ini goes through the layout map of getIni, while the other three are read
				// by path and come back null when the file is missing.
				ThemeIniReader.setResDir(theme.getResDir());

				ThemeIniReader.setImagesIni(theme.getIni("images.ini", context));
				ThemeIniReader.setPhoneSkinIni(theme.loadIniCached(theme.getResDir() + "phoneSkin.ini", context));
				ThemeIniReader.setKeysIni(theme.loadIniCached(theme.getResDir() + "keys.ini", context));
				
				// The animation config is loaded only when auto-correct is enabled and
				// phoneTheme.ini declares anim_version 1. Both flags then follow whether anim.ini
				// was found, and every other path clears them.
				if (SogouIME.autoCorrectEnabled 
						&& this.isAnimVersionSupported()) {
					AnimationManager.setAnimConfig(theme.loadIniCached(theme.getResDir() + "anim.ini", context));
					if (AnimationManager.getAnimConfig() != null) {
						SogouIME.debugMode = true;
						SogouIME.sEnabledFlag = true;
					} else {
						SogouIME.sEnabledFlag = false;
						SogouIME.debugMode = false;
					}
				} else {
					AnimationManager.setAnimConfig((IniDocument)null);
					SogouIME.sEnabledFlag = false;
					SogouIME.debugMode = false;
				}
				
				// CloudConfigHolder is reset on both paths but re-initialised only when the theme
				// ships sound_android.ini; otherwise the sound ini is set to null so the previous
				// theme's sounds are dropped.
				if(this.hasSoundConfig(theme.getResDir() + "sound_android.ini")){
					CloudConfigHolder.reset();
					CloudConfigHolder.init(SogouAppApplication.mAppContxet);
					ThemeIniReader.setSoundIni(theme.loadIniCached(theme.getResDir() + "sound_android.ini", context));
				} else {
					CloudConfigHolder.reset();
					ThemeIniReader.setSoundIni(null);
				}
				
                this.currentTheme = theme;
                // Examples: "abc" gives true, while ".wallpaper" and "" give false.
                isCustomized = (!isEmptyPath && !".wallpaper".equals(themePath));
			}
        }

		return isCustomized;
	}

    /**
     * Loads an ini file of the current theme.
     * 
     * @param fileName name of the config file
     * @return IniDocument, or null if there is no current theme
     */
    public IniDocument loadResource(CharSequence fileName, Context context){
    	// getIni adds the f_ prefix in float mode, so callers pass plain names such as
    	// "images.ini".
    	return currentTheme != null ? currentTheme.getIni(fileName, context) : null;
    }

    /**
     * Returns the directory of the current theme.
     */
	public String getThemePath() {
		return currentTheme.getThemeDir();
	}
    
	public final int getCurrentStyleId(){
		assert(currentTheme != null);
		return currentTheme.getThemeConfig().getStyleId();
	}

	public final CharSequence getLayoutString(final int keyboardType, final int keyIndex){
		assert(currentTheme != null);
		// The package's float flag is forwarded to the string lookup; the int variant below does
		// not take it.
		return currentTheme.getThemeConfig().getLayoutString(keyboardType, keyIndex, currentTheme.isFloatMode);
	}

	public final int getLayoutInt(final int keyboardType, final int keyIndex){
		assert(currentTheme != null);
		return currentTheme.getThemeConfig().getLayoutInt(keyboardType, keyIndex);
	}

	/** Whether the current theme is one of the built-in system, float or game themes */
	public final boolean isBuiltInTheme() {
		assert(currentTheme != null);
		
		return currentTheme != null && (
				currentTheme.getThemeDir().equals(systemThemePath) ||
				currentTheme.getThemeDir().equals(floatThemePath) ||
				currentTheme.getThemeDir().equals(gameThemePath)
				);
	}
	
	public final boolean isDefaultTheme() {
        assert(currentTheme != null);

		// Unlike isBuiltInTheme, the game theme counts here only after the first launch.
		return currentTheme.getThemeDir().equals(systemThemePath) ||
				currentTheme.getThemeDir().equals(floatThemePath) ||
				(currentTheme.getThemeDir().equals(gameThemePath) && !SogouIME.isFirstLaunch);
	}
	
	/** Whether the "black" style is selected in the preferences */
	public final boolean isBlackBackground(){
		assert(currentTheme != null);
        // Returns false while no input-method instance exists; otherwise reads the default shared
        // preferences, where a missing value "" means not black.
        if (SogouIME.instance == null) return false;
        Context c = SogouAppApplication.getAppContext();
        return "black".equals(PreferenceManager.getDefaultSharedPreferences(c).getString(c.getString(R.string.sync_theme_name), ""));
        
	}
	
	/** Whether the smart-search frames leave out their bottom edge: no theme of this build asks for it. */
	public final boolean isBottomBorderHidden() {
		return false;
	}

	/** Whether the current theme is neither the system nor the float theme */
	public final boolean isCustomTheme() {
		boolean isCustom = false;
		
		assert(currentTheme != null);
		try {
			// The game theme path is not compared, so the game theme counts as custom here; any
			// exception thrown while comparing leaves the result false.
			if (!systemThemePath.equals(currentTheme.getThemeDir())
					&& !floatThemePath.equals(currentTheme.getThemeDir()))
				isCustom = true;
		} catch (Exception e) {
		}
		return isCustom;		
	}

	public final boolean isPreviewMode() {
		assert(currentTheme != null);
    	return previewMode;
    }
	public final boolean hasPhoneSkin() {
		assert(currentTheme != null);
		if(currentTheme == null){
			return false;
		}
		
		// cached: 1 = present, -1 = absent, 0 = not checked yet
		if(phoneSkinState == 0){
			// On first launch the answer is -1 even if the file exists, and it stays cached until
			// the next switchTheme.
			phoneSkinState = !SogouIME.isFirstLaunch && new File(currentTheme.getResDir() + "phoneSkin.ini").exists() ? +1 : -1;
		}
		return phoneSkinState > 0;
	}

	public final boolean hasLayoutStyle() {
		if (currentTheme != null) {
			return currentTheme.hasLayoutStyle();
		}
		return false;
	}

	private final boolean isAnimVersionSupported(){
		final String tempPhoneThemeIni = ThemeIniReader.getThemeIniDir() + "phoneTheme.ini";
		final File configFile = new File(tempPhoneThemeIni);
		if (configFile.exists()) {
			IniDocument phoneThemeConfig = new IniDocument(tempPhoneThemeIni);
			// A missing anim_version defaults to 0; only exactly 1 passes, so 0 and 2 both give
			// false.
			int animVersion = ThemeIniReader.getIntValue(phoneThemeConfig, "General", "anim_version", 0);
			if(animVersion < 1 || animVersion > 1){
				return false;
			}else{
				return true;
			}
		}else{
			return false;
		}
	} 
	
	private final boolean hasSoundConfig(final String configPath){
		// Only checks that the file exists; switchTheme reads it afterwards through loadIniCached.
		if(configPath != null){
			final File configFile = new File(configPath);
			
			if (configFile.exists()) {
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	
    private static void logDebug(String str) {
    }

	public final String getCurrentThemePath(){
		// Null-safe counterpart of getThemePath.
		return currentTheme != null ? currentTheme.getThemeDir() : null;
	}

}
