/*
 * Holds the built-in theme directory chosen by screen resolution and prepares installed themes by
 * downscaling their images. selectThemeDir stores the directory that getThemeDir returns later.
 * The load methods install a built-in theme into its Environment path when that path is missing or
 * empty, or when getShowTips is true. applyThemeDir then reads ThemeTargetSize from
 * layout/config.ini, and scaleThemeImages decodes each listed PNG at that density and writes it
 * back. copyThemeDir hands a non-empty directory to ZipUtil.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Selects the built-in theme directory and scales theme images to the
 * density requested by the theme's config.ini.
 */
public class ThemeResourceHelper {
	/**
	 * Starts as "", so switchTheme loads nothing for an empty path until selectThemeDir has run.
	 */
	private static String themeDirPath = "";
	
	// Images of a theme that get scaled
	public static final String[] imageNames = {"back","back_p","backspace","backspace_p","logo","backspace_edit",
		"bg","bg1","close","close_association","candidate_back",
		"cloud_tip","contact_sign","down","edit_copy","edit_paste",
		"edit_paste_s","edit_select_all","edit_cut","enter","enter_p",
		"ime_function_edit_down","ime_function_edit_down_s","ime_function_edit_left","ime_function_edit_left_s","ime_function_edit_right",
		"ime_function_edit_right_s","ime_function_edit_up","ime_function_edit_up_s", "enter_edit", "ime_function_edit_down_line","ime_function_edit_down_line_s","ime_function_edit_left_line",
		"ime_function_edit_left_line_s","ime_function_edit_right_line","ime_function_edit_right_line_s","ime_function_edit_up_line","ime_function_edit_up_line_s","ime_switch_bihua",
		"ime_switch_en9","ime_switch_en26","ime_switch_hw","ime_switch_pinyin9","ime_switch_pinyin26",
		"ime_switch_photograph", "ime_switch_edit","lock","lock_n","lock_s","lock_p","lock_s_p",
		"more","no_back","no_down","no_more","no_predict",
		"no_up","predict","predict_p","predict_s","predict_s_p",
		"separator","separator_p","separator_s","shift","shift_p",
		"shift_s","shift_s_p","space","space_p","space_digit","space_digit_p",
		"space_hw","space_hw_p","space_voice","space_voice_p","space_voice_hw","space_voice_hw_p",
		"up","left","candidate","bg_edit_select","bg_edit_select_p",
		"edit_delete","edit_select","edit_select_s","settings_keyboard_feedback_vibration_down","settings_keyboard_feedback_vibration_up",
		"settings_keyboard_feedback_volume_down","settings_keyboard_feedback_volume_up", "settings_cht_switch","settings_cht_switch_p","settings_darkmode_switch",
		"settings_darkmode_switch_p","settings_lingxi_switch","settings_lingxi_switch_p","settings_slidinput_switch","settings_slidinput_switch_p","settings_candidate_textsize_enter",
		"settings_hw_enter","settings_keyboard_adjust_enter","settings_keyboard_feedback_enter",
		"settings_moreset_enter", "more_cands_bar_icon", "open", "correctmark","correctmarkh",
		"delete","exchange","insert","instead","cloud_same",
		"settings_fanlingxi_switch", "settings_fanlingxi_switch_p","fanlingxi_mark","fanlingxi_mark_h",
		"platform_add","platform_apprecommend","platform_barcode","platform_camera","platform_celldict","platform_dimcode",
		"platform_hotdict","platform_lbsdict","platform_ocr","platform_person_center_portrait_default","platform_shortcutphrases",
		"platform_textdirection","platform_theme",
		"platform_transfer_pic","platform_voice", "single_kb_change_disable_left", "single_kb_change_disable_right", "single_kb_change_normal_left", "single_kb_change_normal_right",
		"single_kb_reset_disable_left", "single_kb_reset_disable_right", "single_kb_reset_normal_left", "single_kb_reset_normal_right", "enterprise", "return_p", "return", "backspace_more_cand_p", "backspace_more_cand",
		"settings_quickcorrect_switch","settings_quickcorrect_switch_p","settings_gamekeyboard_switch","settings_gamekeyboard_switch_p","settings_floatkeyboard_switch","settings_floatkeyboard_switch_p",
	};

	public static final String[] scalableImageNames = {
		"bg_edit_select_p", "edit_paste_s", "edit_select_s",
		"ime_function_edit_down_s", "ime_function_edit_left_s",
		"ime_function_edit_right_s", "ime_function_edit_up_s",
		"settings_cht_switch_p","settings_darkmode_switch_p",
		"ime_function_edit_down_line_s", "ime_function_edit_left_line_s",
		"ime_function_edit_right_line_s", "ime_function_edit_up_line_s",
		"settings_fanlingxi_switch_p","settings_lingxi_switch_p","settings_slidinput_switch_p",
		"settings_quickcorrect_switch","settings_quickcorrect_switch_p","settings_gamekeyboard_switch_p",
		"settings_floatkeyboard_switch_p",
	};

	/**
	 * Keyed by resolution; any key not listed makes selectThemeDir return null, and the pad table
	 * has no 1440 entry.
	 */
	public final static HashMap<Integer, String> phoneThemeDirs = new HashMap<Integer, String>();
	static {
		phoneThemeDirs.put(1440, "default_theme/1440/phone/");
		phoneThemeDirs.put(1080, "default_theme/1080/phone/");
		phoneThemeDirs.put(720, "default_theme/720/phone/");
		phoneThemeDirs.put(480, "default_theme/480/phone/");
	}
	public final static HashMap<Integer, String> padThemeDirs = new HashMap<Integer, String>();
	static {
		padThemeDirs.put(1080, "default_theme/1080/pad/");
		padThemeDirs.put(720, "default_theme/720/pad/");
		padThemeDirs.put(480, "default_theme/480/pad/");
	}

	/**
	 * Picks the built-in theme directory for the device type and resolution
	 * and remembers it.
	 */
	public final static String selectThemeDir(boolean isXLarge, int resoultionIndex) {
		if (isXLarge) {
			// Example: isXLarge with 1440 stores null, so getThemeDir returns null afterwards.
			themeDirPath = padThemeDirs.get(resoultionIndex);
		} else {
			themeDirPath = phoneThemeDirs.get(resoultionIndex);
		}

		return themeDirPath;
	}

	/**
	 * Returns the directory last chosen by selectThemeDir.
	 */
	public final static String getThemeDir() {
		return themeDirPath;
	}

	/**
	 * Scales the images in the theme's res directory to the target size from its config.ini.
	 */
	public static boolean applyThemeDir(final String strThemePath) throws FileNotFoundException {
		boolean isScaled = false;

		// -1 means there is no config.ini or no ThemeTargetSize; nothing is scaled and false is
		// returned.
		int imagesTargetSize = readThemeTargetSize(strThemePath);
        if (imagesTargetSize < 0) {
            return false;
        }
		
        // strThemePath must end with a separator, because "res" is appended directly. Source and
        // destination are the same directory, so images are overwritten in place.
        String resSubdir = strThemePath + "res";
		isScaled = ThemeResourceHelper.scaleThemeImages(resSubdir, resSubdir, imagesTargetSize);
		
		return isScaled;
	}
	
	/**
	 * Like applyThemeDir, but reads config.ini through the given context.
	 */
	public static boolean applyThemeDirWithContext(final String strThemePath, final Context cxt) throws FileNotFoundException {
		boolean isScaled = false;

		int imagesTargetSize = readThemeTargetSizeWithContext(strThemePath, cxt);
        if (imagesTargetSize < 0) {
            return false;
        }
		
        String resSubdir = strThemePath + "/res/";
        isScaled = ThemeResourceHelper.scaleThemeImages(resSubdir, resSubdir, imagesTargetSize);

		return isScaled;
	}

    public static boolean scaleThemeImages(
    		final String strSrcDirPath,
    		final String strDstDirPath,
    		final int inObjDensity)  throws FileNotFoundException  {
    	// Scales the images named in imageNames from DEFAULT_RESOLUTION (1080) to the target size.
    	return scaleThemeImages(strSrcDirPath, strDstDirPath, imageNames, DEFAULT_RESOLUTION, inObjDensity);
    }
    
    public static boolean scaleThemeImages(
    		final String strSrcDirPath,
    		final String strDstDirPath,
    		final String[] imageNames,
    		final int inSubDensity,
    		final int inObjDensity) throws FileNotFoundException {
    	
    	System.currentTimeMillis();

    	// built-in themes are never scaled
    	if (strSrcDirPath == null
    			|| strSrcDirPath.contains(DEFAULT_THEME_DIRS)) {
    		return false;
    	}
    	
		// Only downscaling happens: a target at or above the source density returns true and
		// writes nothing, for example 1080 to 1080.
		if (inSubDensity <= inObjDensity) {
			return true;
		}

		String srcImageName = null;
		String dstImageName = null;
		Bitmap bitmap = null;
		File file = null;
		boolean bRet = true;

		BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
		// One 16 KB decode buffer is reused for every image through inTempStorage.
		byte[] tempStorage = new byte[16 * 1024];
		decodeOpts.inTempStorage = tempStorage;

		// True exactly when the target is not positive, since equal or larger targets already
		// returned above; for example, a target of 0 gives false.
		if (inSubDensity <= 0 || inObjDensity <= 0) {
			bRet = false;
		} else {
			float scaleRate = (float) inObjDensity / (float) inSubDensity;
			int inDensity = inSubDensity;
			int inTargetDensity = inObjDensity;

			for (String imgName: imageNames) {
				srcImageName = strSrcDirPath + Environment.SYSTEM_PATH_SPLIT
						+ imgName + EXTENSION;

				// When both directories match, the output overwrites the source file.
				if (strSrcDirPath.equals(strDstDirPath)) {
					dstImageName = srcImageName;
				} else {
					dstImageName = strDstDirPath + Environment.SYSTEM_PATH_SPLIT
							+ imgName + EXTENSION;
				}

				file = new File(srcImageName);
				// Images missing from the theme are skipped. An empty file or an undecodable one
				// stops the loop and returns false, and images already written stay scaled.
				if (file.exists()) {
					file = new File(srcImageName);
					if (file == null || file.length() == 0) {
						bRet = false;
						break;
					}
					decodeOpts.inJustDecodeBounds = false;
					// With inDensity and inTargetDensity set, BitmapFactory scales while decoding:
					// from 1080 to 720, a 300-pixel-wide image comes out 200 pixels wide.
					decodeOpts.inDensity = inDensity;
					decodeOpts.inTargetDensity = inTargetDensity;
					bitmap = BitmapFactory.decodeFile(srcImageName, decodeOpts);

					file = null;

					if (bitmap == null) {
						bRet = false;
						break;
					} else {
						FileOutputStream out = new FileOutputStream(dstImageName);
						// PNG is lossless, so the quality value of 100 does not change the output.
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
						
						StreamUtil.closeStream(out);
					}
				}
			}
		}
		
		return bRet;
	}

	/**
	 * Reads ThemeTargetSize from the theme's layout/config.ini through the given context.
	 * @return the target size, or -1 if there is no config file
	 */
	private static int readThemeTargetSizeWithContext(String themePath, Context cxt) {
		// themePath needs a trailing separator here, and the config must exist as a real file even
		// though it is loaded through the context.
		int configTargetSize = -1;
		final String configPath = themePath + "layout/config.ini";
        File configFile = new File(configPath);
        if (configFile.isFile()) {
            IniDocument imagesDoc = IniFileLoader.load(configPath, cxt);
            configTargetSize = ThemeIniReader.getIntValue(imagesDoc,
                    "ThemeConfig", "ThemeTargetSize", -1);
        }     
		return configTargetSize;
	}


    /**
	 * Reads ThemeTargetSize from the theme's layout/config.ini.
	 * @return the target size, or -1 if there is no config file
	 */
	private static int readThemeTargetSize(String themePath) {
		int configTargetSize = -1;
		// A separator is inserted before layout here; a missing ThemeTargetSize also yields -1.
		final String configPath = themePath + "/layout/config.ini";
        File configFile = new File(configPath);
        if (configFile.isFile()) {
            IniDocument imagesDoc = IniFileLoader.load(configPath);
            configTargetSize = ThemeIniReader.getIntValue(imagesDoc, "ThemeConfig", "ThemeTargetSize", -1);
        }

		return configTargetSize;
	}

	/**
	 * Writes the theme directory to a new location.
	 * 
	 * @param strSrcDir
	 * @param strDstDir
	 * @return true if the source was not empty and no error occurred
	 */
	public static boolean copyThemeDir(final String strSrcDir,
			final String strDstDir) {
		boolean status = false;
		try {
			File src = new File(strSrcDir);
			File dst = new File(strDstDir);
			// A missing or empty source returns false without calling ZipUtil; any exception is
			// swallowed and also gives false.
			if (src == null || !src.exists() || src.list() == null
					|| src.list().length == 0) {
				return false;
			}
			ZipUtil.zipDirectory(src, dst, null, 9);
			status = true;

		} catch (Exception e) {
		}
		return status;
	}

	/**
	 * Installs and scales the built-in system theme when no custom theme is set.
	 */
	public static void loadSystemTheme(Context context, String strCustomThemeDir) {
		// Runs only when no custom theme is set and the system theme path is empty or lies outside
		// default_theme/, because those built-in paths are read as assets.
		if (TextUtils.isEmpty(strCustomThemeDir)
				&& (TextUtils.isEmpty(Environment.SYSTEM_THEME_PATH) || !Environment.SYSTEM_THEME_PATH.contains(DEFAULT_THEME_DIRS))) {
			try {
				File file = new File(Environment.SYSTEM_THEME_PATH);
				// Installs when the path is missing, is not a directory or is empty, or when
				// getShowTips is true; scaling follows only a successful install.
				if (!file.exists() || !file.isDirectory()
						|| file.list() == null || file.list().length == 0
						|| SettingManager.getInstance(context).getShowTips()) {
					boolean bCopy = ThemeInstaller.installTheme(context, false, Environment.SYSTEM_RESOLUTION, Environment.SYSTEM_THEME_PATH);
					if (bCopy) {
						applyThemeDir(Environment.SYSTEM_THEME_PATH);
					}
				}
			} catch (Exception e) {
				// Any failure, including a FileNotFoundException while writing scaled images, is
				// printed and ignored.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Installs and scales the built-in float mode theme when no custom theme is set.
	 */
	public static void loadFloatModeTheme(Context context, String strCustomThemeDir) {
		// Same flow as loadSystemTheme, using the float theme path and resolution and without the
		// default_theme/ check.
		if (TextUtils.isEmpty(strCustomThemeDir)) {
			try {
				String floatMode_themePath = Environment.FLOAT_MODE_THEME_PATH;
				int floatMode_RESOLUTION = Environment.FLOAT_MODE_RESOLUTION;
				File file = new File(floatMode_themePath);
				if (!file.exists() || !file.isDirectory() || file.list() == null
						|| file.list().length == 0
						|| SettingManager.getInstance(context).getShowTips()) {
					boolean bCopy = ThemeInstaller.installTheme(context, false,
							floatMode_RESOLUTION, floatMode_themePath, false);
					if (bCopy) {
						applyThemeDir(floatMode_themePath);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Installs and scales the built-in game keyboard theme when no custom theme is set.
	 */
	public static void loadSystemGameTheme(Context context, String strCustomThemeDir) {
		boolean bApplied = false;
		
		if (TextUtils.isEmpty(strCustomThemeDir)) {
			try {
				String gameTheme_themePath = Environment.SYSTEM_GAME_THEME_PATH;
				File file = new File(gameTheme_themePath);
				if (!file.exists() || !file.isDirectory() || file.list() == null
						|| file.list().length == 0
						|| SettingManager.getInstance(context).getShowTips()) {
					// In large-screen mode the game theme is installed at the float resolution;
					// otherwise it uses the system resolution.
					bApplied = ThemeInstaller.installTheme(context, false,
							(Environment.LARGE_SCREEN_MODE_ENABLE)?Environment.FLOAT_MODE_RESOLUTION:Environment.SYSTEM_RESOLUTION, 
							Environment.SYSTEM_GAME_THEME_PATH, false, "theme_game.sga", "theme_game/");
					if (bApplied) {
						bApplied = applyThemeDir(gameTheme_themePath);
					}
					// getShowTips is one of the triggers for installing above; here setShowTips
					// receives !bApplied, so it gets true when install or scaling failed, and true
					// again on any exception.
					SettingManager.getInstance(context).setShowTips(!bApplied, false);
				}
			} catch (Exception e) {
				e.printStackTrace();
				SettingManager.getInstance(context).setShowTips(true, false);
			}
		}
	}
	
	/**
	 * Source density of the bundled images, used as inSubDensity by the three-argument
	 * scaleThemeImages.
	 */
	private final static int DEFAULT_RESOLUTION = 1080;
    /**
     * Path fragment that marks built-in theme paths, which scaleThemeImages never scales.
     */
    private final static String DEFAULT_THEME_DIRS = "default_theme/";
	private final static String EXTENSION = ".png";
	
}
