/*
 * Handles the sogou.action.install.theme broadcast by turning the intent's data URI into a theme
 * file path, checking it and handing it to InstallThemeService. installFromIntent trims the path
 * to a storage root and rejects ".." segments, missing files and names not ending in .ssf. It
 * copies the file into the theme scan folder unless it already sits under /sogou/sga/, then starts
 * the service and records the path in SettingManager. Only a failure is broadcast back, as
 * sogou.action.install.theme.result with result false.
 */
package com.sohu.inputmethod.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evrovan.theme.ThemeListUtil;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.FileOperator;

import java.io.File;

public class InstallThemeReceiver extends BroadcastReceiver {
	private static boolean DEBUG = false;

	/**
	 * Set at the start of each onReceive so installFromIntent can use it.
	 */
	Context context = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		String action = intent.getAction();
		if (action != null && action.equals("sogou.action.install.theme")) {
			boolean result = installFromIntent(intent);
			if (!result) {
				Intent msgintent = new Intent("sogou.action.install.theme.result");
				msgintent.putExtra("result", result);
				this.context.sendBroadcast(msgintent);
			}
		}
	}

	private boolean installFromIntent(Intent intent) {
		String filename = "";

		Uri uri = intent.getData();
		// File and content URIs are both reduced to their path; any other scheme leaves the name
		// empty, which fails the root search below.
		if (uri != null) {
			if (uri.toString().length() > 0) {
				String schema = uri.getScheme();
				if ("file".equals(schema)) {
					filename = uri.getPath();
				} else if ("content".equals(schema)) {
					filename = uri.getPath();
				}
			}
		}

		if (DEBUG) {
			Log.d("InstallThemeReceiver", "[[filterIntent]] URI = " + (uri != null ? uri.toString() : null));
		}

		if (DEBUG) {
			Log.d("InstallThemeReceiver", "[[filterIntent]] filename = " + filename);
		}

		// a path on the card root the app uses (Environment) is taken as it is
		int pos = filename.startsWith(Environment.mExternalStoragePath + "/") ? 0 : filename.indexOf("/sdcard/");
		// Otherwise the path is cut to start at the first "/sdcard/", then "/mnt/", then
		// "/storage/"; "/x/sdcard/t/blue.ssf" becomes "/sdcard/t/blue.ssf", and a path with none
		// of these fails.
		if (pos == -1) {
			pos = filename.indexOf("/mnt/");
		}
		if (pos == -1) {
			pos = filename.indexOf("/storage/");
		}

		if (pos != -1) {
			filename = filename.substring(pos);
		} else {
			return false;
		}

		// Any segment that is exactly ".." rejects the path.
		if (hasParentSegment(filename)) {
			return false;
		}

		// check if the themepackage.ssf file exists
		Boolean checkresult = false;
		if (DEBUG) {
			Log.d("InstallThemeReceiver", "[[filterIntent]] begin check ssf file install ");
		}
		File tfile = new File(filename);
		if (!tfile.exists())
			return checkresult;

		if (filename.equals("") || !filename.endsWith(".ssf")) {
			return checkresult;
		}

		// get theme name
		int filePointBegin = filename.lastIndexOf(Environment.SYSTEM_PATH_SPLIT);
		int filePointEnd = filename.lastIndexOf(".ssf");
		// themeName is the text between the last SYSTEM_PATH_SPLIT and ".ssf", with no extension;
		// the copy below takes the same name.
		String themeName = filename.substring(filePointBegin + 1, filePointEnd);

		String phoneType = null;

		// themes outside the sga folder are copied to the scan folder first
		String themePath = filename;
		// The theme is copied into SYSTEM_THEME_SCAN_PATH_SD and themePath then points at the
		// copy; a failed copy ends the install.
		if (!filename.contains("/sogou/sga/")) {
			File file = new File(Environment.SYSTEM_THEME_SCAN_PATH_SD);
			if (!file.exists()) {
				file.mkdirs();
			}
			if (FileOperator.copyFile(filename, Environment.SYSTEM_THEME_SCAN_PATH_SD, themeName)) {
				themePath = Environment.SYSTEM_THEME_SCAN_PATH_SD + themeName;
			} else {
				return false;
			}
		}

		try {
			if (filename.contains(".ssf")) {
				// getPhoneType reads the file at themePath; an IndexOutOfBoundsException from it
				// ends the install with false.
				phoneType = ThemeListUtil.getPhoneType(themePath, context);
			}
		} catch (IndexOutOfBoundsException e) {
			return checkresult;
		}

		Intent startintent = new Intent(context, InstallThemeService.class);
		startintent.putExtra("targetpath", Environment.CUSTOM_THEME_PATH);
		startintent.putExtra("resolution", Environment.SYSTEM_RESOLUTION);
		startintent.setDataAndType(Uri.parse(themePath), "install");
		startintent.putExtra("INSTALL_FROM_EXTERNAL", true);
		startintent.putExtra("THEME_NAME", themeName);
		startintent.putExtra("phone_type", phoneType);
		startintent.putExtra("dimCodeThemeFileName", intent.getStringExtra("dimCodeThemeFileName"));
		startintent.putExtra("index", 0);
		startintent.putExtra("assets", false);
		startintent.putExtra("ISDIMCODETHEMEMSG", intent.getBooleanExtra("ISDIMCODETHEMEMSG", false));

		// Background mode is true unless the caller sets it.
		startintent.putExtra("isBackgroundMode", intent.getBooleanExtra("isBackgroundMode", true));

		context.startService(startintent);

		// themePath is what gets stored, so for a copied theme it is the scan-folder copy.
		SettingManager.getInstance(context).setStringSetting(context.getString(R.string.pref_pc_theme_name), themePath, false);
		checkresult = true;
		return checkresult;
	}

	private static boolean hasParentSegment(String path) {
		for (String segment : path.split("/")) {
			if ("..".equals(segment)) {
				return true;
			}
		}
		return false;
	}

}
