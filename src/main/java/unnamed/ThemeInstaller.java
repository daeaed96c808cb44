package unnamed;

import android.content.Context;

import com.sohu.util.FileOperator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unpacks theme packages (zip files: the built-in ones among the app's assets, downloaded .ssf
 * files on disk) into a theme directory.
 */
public class ThemeInstaller {

	/**
	 * Installs the built-in system theme (asset theme.sga) into destPath.
	 */
	public static boolean installTheme(Context context, boolean keepExisting, int resolution, String destPath) {
		return installTheme(context, keepExisting, resolution, destPath, true);
	}

	/**
	 * Installs the built-in system theme, or the float mode theme (asset theme_float.sga).
	 */
	public static boolean installTheme(Context context, boolean keepExisting, int resolution, String destPath, boolean system) {
		return system ? installTheme(context, keepExisting, resolution, destPath, true, "theme.sga", "theme/")
				: installTheme(context, keepExisting, resolution, destPath, false, "theme_float.sga", "theme_float/");
	}

	/**
	 * Unpacks the asset package assetName into destPath. Unless keepExisting is set, whatever the
	 * directory held is removed first. The resolution picks the package's sub-directory
	 * assetDir + resolution when the package has one. Returns whether the theme was installed.
	 */
	public static boolean installTheme(Context context, boolean keepExisting, int resolution, String destPath,
			boolean system, String assetName, String assetDir) {
		if (context == null || destPath == null) {
			return false;
		}
		File dest = new File(destPath);
		if (!keepExisting && dest.exists()) {
			FileOperator.clearDirectory(dest);
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(assetName);
		} catch (IOException e) {
			return false;
		}
		try {
			if (!ZipUtil.unzipStream(in, destPath, null)) {
				return false;
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		File sized = new File(dest, assetDir + resolution);
		if (sized.isDirectory()) {
			File[] files = sized.listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].renameTo(new File(dest, files[i].getName()));
			}
		}
		String[] names = dest.list();
		return names != null && names.length > 0;
	}

	/**
	 * The resolution to install a theme made for themeSize at: the PC resolution in large-screen
	 * mode, else the theme's own size, at most the PC resolution.
	 */
	public static int selectResolution(int pcResolution, int themeSize, boolean largeScreen) {
		if (largeScreen) {
			return pcResolution;
		}
		return Math.min(themeSize, pcResolution);
	}

	/**
	 * Unpacks the theme file at filePath into destDir: 0 when done, 1 when it failed.
	 */
	public static int install(Context context, String resolution, String filePath, String destDir) {
		if (filePath == null || !new File(filePath).isFile()) {
			return 1;
		}
		return ZipUtil.unzipFile(filePath, destDir) ? 0 : 1;
	}
}
