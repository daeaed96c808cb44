package com.sohu.inputmethod.settings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.AlertProgressDialog;
import com.sohu.util.FileOperator;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import unnamed.CryptoUtil;
import unnamed.KeymapFilter;
import unnamed.ZipUtil;
import unnamed.AppInfo;

public class SettingManager {

	/**
	 * The input mode keys hold strings, so these defaults are "3" and "4", not ints.
	 */
	public static final String DEFAULT_THREE = String.valueOf(3);

	public static final String DEFAULT_FOUR = String.valueOf(4);

	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	private Context context;

	public static boolean autoUpgradeFlagA = false;

	// key for the stored password cipher
	private static final String PASSWORD_KEY = "YOUR_16_CHAR_KEY";

	/**
	 * The bundled keymap.zip is unpacked only when the keymap directory is missing, so an existing
	 * directory is never refreshed from the assets.
	 */
	public void initKeymapFiles() {
		InputStream stream = null;
		try {
			// Its result is discarded; the call stays ahead of the reads of the Environment path
			// fields below.
			Environment.getInstance(context);
			final File mapDir = new File(Environment.KEYMAP_FILE_PATH);
			if (!mapDir.exists()) {
				stream = context.getAssets().open("keymap.zip");
				ZipUtil.unzipStreamDefault(stream, Environment.FILES_DIR
						+ File.separator);
			}
			File mapSdDir = new File(Environment.KEYMAP_FILE_PATH_SD);
			if (!mapSdDir.exists()) {
				mapSdDir.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeStream(stream);
		}
	}

	/**
	 * A missing path or a plain file adds nothing. The array returned by list() is discarded, so
	 * anything gathered has to come through the lists given to the filter.
	 */
	public void scanKeymapDir(List<String> titles, List<String> values,
			List<String> fileNames, String dirStr) {
		File dir = new File(dirStr);
		if (dir.isDirectory()) {
			String keymapEnd = context.getString(R.string.keymapEnd);
			KeymapFilter filter = new KeymapFilter(this, dirStr, keymapEnd,
					fileNames, titles, values);
			dir.list(filter);
		}
	}

	public String getKeymapName() {
		// Only the resulting path is needed, so no title or value lists are collected.
		return selectKeymap(null, null, new ArrayList<String>());
	}

	/**
	 * titles and values may be null, but fileNames must be a real list because its size is read.
	 * The default entry is added after all scanned entries, with an empty value to pair with it.
	 */
	public String selectKeymap(List<String> titles, List<String> values,
			List<String> fileNames) {
		String keymapNameKey = context.getString(R.string.keymapName);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);

		// The SD directory is scanned first, so when no keymap is stored yet, fileNames.get(0)
		// prefers an SD keymap over a built-in one.
		scanKeymapDir(titles, values, fileNames, Environment.KEYMAP_FILE_PATH_SD);
		scanKeymapDir(titles, values, fileNames, Environment.KEYMAP_FILE_PATH);

		if (titles != null) {
			titles.add(context.getString(R.string.default_keymap));
		}
		if (values != null) {
			values.add("");
		}

		String keymapPath;
		// Once the key exists, its stored value is returned unchecked, even if that file is no
		// longer in the scanned lists.
		if (pref.contains(keymapNameKey)) {
			keymapPath = pref.getString(keymapNameKey, "");
		} else {
			if (fileNames.size() == 0) {
				keymapPath = "";
			} else {
				keymapPath = fileNames.get(0);
			}
			// The first choice is saved so later calls return the same keymap instead of
			// rescanning for a default.
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(keymapNameKey, keymapPath);
			editor.apply();
		}
		return keymapPath;
	}

    public AlertDialog createAlertDialog(Context context) {
        return new AlertDialog.Builder(context).create();
    }


    public AlertProgressDialog createProgressDialog(Context context) {
        return new AlertProgressDialog(context);
    }

	/**
	 * Returns null when there is no keyboard view to attach to, so callers must check the result.
	 * The dialog borrows the keyboard view's window token so it can show as a dialog attached to
	 * that window.
	 */
	public AlertDialog createInputDialog() {
	    AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.icon).create();
	    Window window = dialog.getWindow();
	    WindowManager.LayoutParams l = window.getAttributes();
	    if ((SogouIME.instance != null) && (SogouIME.instance.getKeyboardView() != null)) {
            l.token = SogouIME.instance.getKeyboardView().getWindowToken();
            l.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(l);
	        // Inverts the window's input-method focusability, so this focusable dialog is not
	        // treated as needing the input method.
	        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	    } else {
	        dialog = null;
	    }
        return dialog;
    }

    /**
     * Every flush setter follows the same pattern. flush=true writes synchronously with commit and
     * clears pendingCommit. flush=false writes in the background with apply and sets
     * pendingCommit.
     */
    public void setShowTipsEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.showTips);
        editor.putBoolean(key, enabled);
        if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isShowTipsEnabled() {
		String key = context.getString(R.string.showTips);
		return preferences.getBoolean(key, true);
	}

    public void setVibrateEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.vibrate);
		editor.putBoolean(key, enabled);
		if (flush) {
		    editor.commit();
		    pendingCommit = false;
		} else {
		    editor.apply();
		    pendingCommit = true;
		}
	}
	
	public boolean isVibrateEnabled() {
		String key = context.getString(R.string.vibrate);
		return preferences.getBoolean(key, false);
	}

	/**
	 * Deletes from the start of the passport line to the end of inputBuffer, so any text after
	 * that line goes too. If the line is not found, nothing changes.
	 */
	public void removeSohuPassportEntry() {
		String passport = "sohupassport=" + getSohuPassport() + "\n";
		int startIndex = SogouIME.inputBuffer.indexOf(passport);
		int endIndex = SogouIME.inputBuffer.length();
		if (startIndex > -1 && startIndex < endIndex) {
			SogouIME.inputBuffer.delete(startIndex, endIndex);
		}
	}

	public int getFontSize() {
		String key = context.getString(R.string.fontSize);
		return preferences.getInt(key, 0);
	}
	
	public void setFontSize(int fontSize, boolean flush) {
		String key = context.getString(R.string.fontSize);
		editor.putInt(key, fontSize);
		if (flush) {
		    editor.commit();
            pendingCommit = false;
		} else {
		    editor.apply();
            pendingCommit = true;
		}
	}
	
	public int getLayoutMode() {
		String key = context.getString(R.string.keyboardMode);
		return preferences.getInt(key, 0);
	}
	
	public void setLayoutMode(int layoutMode, boolean flush) {
	    String key = context.getString(R.string.keyboardMode);
		editor.putInt(key, layoutMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isSoundEnabled() {
		String key = context.getString(R.string.enableSounds);
		return preferences.getBoolean(key, true);
	}

	public void setSoundEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.enableSounds);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isHandwritingEnabled() {
        String key = context.getString(R.string.enableHandwriting);
        boolean isEnabled = preferences.getBoolean(key, false);
        return isEnabled;
    }

    public void setHandwritingEnabled(boolean enabled, boolean flush) {
        String key = context.getString(R.string.enableHandwriting);
        editor.putBoolean(key, enabled);
        if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
    }

    public String getCloudAccount() {
		String key = context.getString(R.string.cloudAccount);
		return preferences.getString(key, null);
	}
	
	public void setCloudAccount(String account, boolean flush) {
		String key = context.getString(R.string.cloudAccount);
		editor.putString(key, account);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getThemeVersion() {
        // Only the key's presence is checked, never its stored value: present gives 108, absent
        // gives 0.
        if (preferences.contains(context.getString(R.string.themeVersion))) {
            return 108;
        }
        return 0;
	}
	
	public int getSchemaVersion() {
		return 1;
	}
	
	public boolean isAutoCapitalize() {
		String key = context.getString(R.string.autoCapitalize);
		return preferences.getBoolean(key, true);
	}
	
	public void setAutoCapitalize(boolean enabled, boolean flush) {
		String key = context.getString(R.string.autoCapitalize);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public void setDeviceId(String deviceId, boolean flush) {
		String key = context.getString(R.string.deviceId);
		editor.putString(key, deviceId);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getDeviceId() {
		String key = context.getString(R.string.deviceId);
		return preferences.getString(key, null);
	}

	public void setLastUpdateUrl(String url, boolean flush) {
		String key = context.getString(R.string.lastUpdateUrl);
		editor.putString(key, url);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastUpdateUrl() {
		String key = context.getString(R.string.lastUpdateUrl);
		return preferences.getString(key, null);
	}
	
	public HashMap<String, String> getCustomWordMap() {
		HashMap<String, String> map = new HashMap<String, String>();
		String key = context.getString(R.string.customWord);
		String customWord = preferences.getString(key, "");
		// entries are stored as "word-value;"
		String[] customWords = customWord.split(";");
		if (customWords != null) {
			for (int i = 0; i < customWords.length; i++) {
				// An entry must split into exactly two parts to be kept. "a-1" gives a=1, while
				// "a-1-2" and "a-" are dropped, since split removes trailing empty strings. "-1"
				// is kept under an empty word. An empty stored string yields an empty map, and a
				// repeated word keeps its last value.
				String[] customWordItems = customWords[i].split("-");
				if (customWordItems != null && customWordItems.length == 2 && customWordItems[0] != null && customWordItems[1] != null) {
					map.put(customWordItems[0], customWordItems[1]);
				}
			}
		}
		return map;
	}
	
	public long getLastSyncTime() {
		String key = context.getString(R.string.lastSyncTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastSyncTime(long syncTime, boolean flush) {
		String key = context.getString(R.string.lastSyncTime);
		editor.putLong(key, syncTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getWordCount() {
		String key = context.getString(R.string.wordCount);
		return preferences.getInt(key, 0);
	}
	
	/**
	 * Treats inputCount and deleteCount as running totals, not per-call amounts. Only the increase
	 * since the last stored total is added to totalCount, and a drop is clamped to 0. Example:
	 * stored input 100, delete 10, total 500; a call with (130, 15) adds 30 + 5, so total becomes
	 * 535 and wordCount is stored as 35.
	 */
	public void updateInputStats(int inputCount, int deleteCount, boolean flush) {
		String keyTotalInput = context.getString(R.string.totalInputCount);
		String keyTotalDelete = context.getString(R.string.totalDeleteCount);
		int preTotalInput = preferences.getInt(keyTotalInput, 0);
		int preTotalDelete = preferences.getInt(keyTotalDelete, 0);
		// A non-positive inputCount leaves the stored input total as it was. The delete total is
		// always overwritten, even with 0, which becomes the new baseline for the next call.
		if (inputCount > 0) {
			editor.putInt(keyTotalInput, inputCount);
		}
		editor.putInt(keyTotalDelete, deleteCount);
		
		// This reads the committed total before the puts below are applied, so it is the value
		// from before this call.
		int totalCount = getTotalCount();
		int inputDelta = (inputCount > 0) ? (inputCount - preTotalInput) : 0;
		if (inputDelta < 0) {
			inputDelta = 0;
		}
		totalCount += inputDelta;
		
		int deleteDelta = (deleteCount > 0) ? deleteCount - preTotalDelete : 0;
		if (deleteDelta < 0) {
			deleteDelta = 0;
		}
		totalCount += deleteDelta;
		
		int wordDelta = deleteDelta + inputDelta;
		if (wordDelta < 0) {
			wordDelta = 0;
		}
		String keyWordCount = context.getString(R.string.wordCount);
		// wordCount is overwritten with this call's increase only; it does not accumulate across
		// calls.
		editor.putInt(keyWordCount,wordDelta);
		String keyTotal = context.getString(R.string.totalCount);
		editor.putInt(keyTotal,totalCount);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getTotalCount() {
		String key = context.getString(R.string.totalCount);
		return preferences.getInt(key, 0);
	}
	
	/**
	 * Zeroes all counters used by updateInputStats, including the baselines, so the next update
	 * counts its full totals as new.
	 */
	public void resetStats() {
		editor.putLong(context.getString(R.string.lastSyncTime), 0);
		editor.putInt(context.getString(R.string.totalInputCount), 0);
		editor.putInt(context.getString(R.string.totalDeleteCount), 0);
		editor.putInt(context.getString(R.string.wordCount), 0);
		editor.putInt(context.getString(R.string.totalCount), 0);
		editor.apply();
	}

	/**
	 * A word or value that contains "-" or ";" will not read back as the same pair through
	 * getCustomWordMap. Entries with a null word or value are skipped. A null map clears the key,
	 * which getCustomWordMap then reads as an empty map.
	 */
	public void saveCustomWordMap(HashMap<String, String> customWordMap) {
		String key = context.getString(R.string.customWord);
		if (customWordMap == null) {
			editor.putString(key, null);
			editor.apply();
		} else {
			Set<String> words = customWordMap.keySet();
			StringBuilder sb = new StringBuilder();
			for (String word : words) {
				if (word != null && customWordMap.get(word) != null) {
					sb.append(word).append("-").append(customWordMap.get(word)).append(";");
				}
			}
			editor.putString(key, sb.toString());
			editor.apply();
		}
	}

	/**
	 * A null password removes the stored entry. If encryption throws, nothing is put, so the
	 * previous stored value stays.
	 */
	public void setEncryptedPassword(String password) {
		String key = context.getString(R.string.password);
		if (password == null) {
			editor.remove(key);
			editor.apply();
		} else {
			try {
				editor.putString(key, CryptoUtil.encrypt(password, PASSWORD_KEY));
				editor.apply();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns null both when nothing is stored and when decryption throws.
	 */
	public String getDecryptedPassword() {
		String key = context.getString(R.string.password);
		String encryptedPassword = preferences.getString(key, null);
		String password = null;
		if (encryptedPassword != null) {
			try {
				password = CryptoUtil.decrypt(encryptedPassword, PASSWORD_KEY);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			password = encryptedPassword;
		}
		return password;
	}
	
	public long getLastCheckTime() {
		String key = context.getString(R.string.lastCheckTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastCheckTime(long lastCheckTime, boolean flush) {
		String key = context.getString(R.string.lastCheckTime);
		editor.putLong(key, lastCheckTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setNotifyEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.notify);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isNotifyEnabled() {
		String key = context.getString(R.string.notify);
		return preferences.getBoolean(key, false);
	}
	
	public void setAutoUpdateEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.autoUpdate);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	/**
	 * This always returns true when AppInfo.isRestricted(context) is true. Otherwise it reads the
	 * same key that setAutoUpdateEnabled writes.
	 */
	public boolean isCloudInputEnabled() {
		if (AppInfo.isRestricted(context)) {
			return true;
		}
		String key = context.getString(R.string.autoUpdate);
		return preferences.getBoolean(key, false);
	}

	public void setPredictionEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.predict);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setLastShowTime(long lastShowTime, boolean flush) {
		String key = context.getString(R.string.lastShowTime);
		editor.putLong(key, lastShowTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public boolean isKeySoundEnabled() {
		String key = context.getString(R.string.enableKeySound);
		return preferences.getBoolean(key, true);
	}

	public void setKeySoundEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.enableKeySound);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getRecentCity() {
		String key = context.getString(R.string.recentCity);
		return preferences.getString(key, null);
	}
	
	public void setLastDownloadTime(long lastDownloadTime, boolean flush) {
		String key = context.getString(R.string.lastDownloadTime);
		editor.putLong(key, lastDownloadTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getLastDownloadTime() {
		String key = context.getString(R.string.lastDownloadTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastUploadFile(String lastUploadFile, boolean flush) {
		String key = context.getString(R.string.lastUploadFile);
		editor.putString(key, lastUploadFile);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getLastUploadFile() {
		String key = context.getString(R.string.lastUploadFile);
		return preferences.getString(key, null);
	}

	public void setVibrateOnDelete(boolean enabled, boolean flush) {
		String key = context.getString(R.string.vibrateOnDelete);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isVibrateOnDelete() {
		String key = context.getString(R.string.vibrateOnDelete);
		return preferences.getBoolean(key, false);
	}

	public boolean isSkinEnabled() {
		String key = context.getString(R.string.skinEnabled);
		return preferences.getBoolean(key, false);
	}
	
	public void setSkinEnabled(boolean enabled, boolean flush) {
		String key = context.getString(R.string.skinEnabled);
		editor.putBoolean(key, enabled);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getDictVersion() {
		String key = context.getString(R.string.dictVersion);
		return preferences.getString(key, null);
	}
	
	public void setDictVersion(String version, boolean flush) {
		String key = context.getString(R.string.dictVersion);
		editor.putString(key, version);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	/**
	 * Always commits synchronously, regardless of any flush choice.
	 */
	public void setLastVersionCode(int versionCode) {
		String key = context.getString(R.string.lastVersionCode);
		editor.putInt(key, versionCode);
		editor.commit();
	}
	
	public int getLastVersionCode() {
		String key = context.getString(R.string.lastVersionCode);
		return preferences.getInt(key, 0);
	}
	
	public int getLaunchCount() {
		String key = context.getString(R.string.launchCount);
		return preferences.getInt(key, 0);
	}
	
	public void setLaunchCount(int count, boolean flush) {
		String key = context.getString(R.string.launchCount);
		editor.putInt(key, count);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getFirstRunTime() {
		String key = context.getString(R.string.firstRunTime);
		// When never set, each call returns the current time and nothing is stored, so the value
		// changes from call to call.
		return preferences.getLong(key, System.currentTimeMillis());
	}
	
	public void setFirstRunTime(long firstRunTime, boolean flush) {
		String key = context.getString(R.string.firstRunTime);
		editor.putLong(key, firstRunTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isFullScreenMode() {
		String key = context.getString(R.string.fullScreen);
		return preferences.getBoolean(key, false);
	}
	
	public void setFullScreenMode(boolean fullScreen, boolean flush) {
		String key = context.getString(R.string.fullScreen);
		editor.putBoolean(key, fullScreen);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public void setKeyboardHeight(int keyboardHeight, boolean flush) {
		String key = context.getString(R.string.keyboardHeight);
		editor.putInt(key, keyboardHeight);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public int getKeyboardHeight() {
		String key = context.getString(R.string.keyboardHeight);
		return preferences.getInt(key, 0);
	}
	
	public void setAutoSpace(boolean autoSpace, boolean flush) {
		String key = context.getString(R.string.autoSpace);
		editor.putBoolean(key, autoSpace);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isAutoSpace() {
		String key = context.getString(R.string.autoSpace);
		return preferences.getBoolean(key, true);
	}
	
	public void setFirstLaunchDone(boolean flag) {
		String key = context.getString(R.string.firstLaunchDone);
		editor.putBoolean(key, flag);
		editor.apply();
	}
	
	public boolean isFirstLaunchDone() {
		String key = context.getString(R.string.firstLaunchDone);
		// A missing key reads as done; only an explicit false reports a first launch still
		// pending.
		return preferences.getBoolean(key, true);
	}
	
	public void setKeyTheme(String theme, boolean flush) {
		String key = context.getString(R.string.keyTheme);
		editor.putString(key, theme);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getKeyTheme() {
		String key = context.getString(R.string.keyTheme);
		return preferences.getString(key, "0");
	}
	
	public void setFontName(String fontName, boolean flush) {
		String key = context.getString(R.string.fontName);
		editor.putString(key, fontName);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getFontName() {
		String key = context.getString(R.string.fontName);
		return preferences.getString(key, "0");
	}
	
	public void setInputStyle(String inputStyle, boolean flush) {
		String key = context.getString(R.string.inputStyle);
		editor.putString(key, inputStyle);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getInputStyle() {
		String key = context.getString(R.string.inputStyle);
		return preferences.getString(key, "0");
	}
	
	public void setCandidateStyle(String candidateStyle, boolean flush) {
		String key = context.getString(R.string.candidateStyle);
		editor.putString(key, candidateStyle);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getCandidateStyle() {
		String key = context.getString(R.string.candidateStyle);
		return preferences.getString(key, "0");
	}
	
	public void setCloudMode(String cloudMode, boolean flush) {
		String key = context.getString(R.string.cloudMode);
		editor.putString(key, cloudMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getCloudMode() {
		String key = context.getString(R.string.cloudMode);
		return preferences.getString(key, "0");
	}
	
	public void setHandwritingMode(String handwritingMode, boolean flush) {
		String key = context.getString(R.string.handwritingMode);
		editor.putString(key, handwritingMode);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getHandwritingMode() {
		String key = context.getString(R.string.handwritingMode);
		return preferences.getString(key, "0");
	}
	
	public void setLastTipTime(long lastTipTime, boolean flush) {
		String key = context.getString(R.string.lastTipTime);
		editor.putLong(key, lastTipTime);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public long getLastTipTime() {
		String key = context.getString(R.string.lastTipTime);
		return preferences.getLong(key, 0);
	}
	
	public void setLastTipText(String lastTipText, boolean flush) {
		String key = context.getString(R.string.lastTipText);
		editor.putString(key, lastTipText);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public String getLastTipText() {
		String key = context.getString(R.string.lastTipText);
		return preferences.getString(key, "0");
	}
	
	public void setAutoSwitch(boolean autoSwitch, boolean flush) {
		String key = context.getString(R.string.autoSwitch);
		editor.putBoolean(key, autoSwitch);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isAutoSwitch() {
		String key = context.getString(R.string.autoSwitch);
		return preferences.getBoolean(key, true);
	}
	
	public void setSymbolPanel(boolean symbolPanel, boolean flush) {
		String key = context.getString(R.string.symbolPanel);
		editor.putBoolean(key, symbolPanel);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isSymbolPanel() {
		String key = context.getString(R.string.symbolPanel);
		return preferences.getBoolean(key, true);
	}
	
	public void setEmojiPanel(boolean emojiPanel, boolean flush) {
		String key = context.getString(R.string.emojiPanel);
		editor.putBoolean(key, emojiPanel);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}
	
	public boolean isEmojiPanel() {
		String key = context.getString(R.string.emojiPanel);
		return preferences.getBoolean(key, true);
	}



	public String getInputMode() {
		// migrate the value stored under the old key to the new key once
		String key = context.getString(R.string.inputMode2);
		if (!preferences.contains(key)) {
			String oldKey = context.getString(R.string.inputMode);
			if (preferences.contains(oldKey)) {
				// Old mode 5 becomes 4, 1 stays 1, and any other old value becomes 3. The old key
				// is left in place.
				String oldInputMode = preferences.getString(oldKey, "4");
				String newInputMode = DEFAULT_THREE;
				if (oldInputMode.equals(String.valueOf(5))) {
					newInputMode = String.valueOf(4);
				} else if (oldInputMode.equals(String.valueOf(1))) { // 保持不变
					newInputMode = String.valueOf(1);
				}
				editor.putString(key, newInputMode);
			} else {
				editor.putString(key, DEFAULT_THREE);
			}
			// apply updates the in-memory preferences at once, so the read below already sees the
			// migrated value.
			editor.apply();
		}
		return preferences.getString(context.getString(R.string.inputMode2), DEFAULT_THREE);
	}

	public String getSecondaryInputMode() {
		// migrate the value stored under the old key to the new key once
		String key2 = context.getString(R.string.secondaryInputMode2);
		if (!preferences.contains(key2)) {
			String oldKey2 = context.getString(R.string.secondaryInputMode);
			if (preferences.contains(oldKey2)) {
				// Old mode 4 becomes 3, 1 stays 1, and any other old value becomes 4. With no old
				// key the default is 4.
				String oldSecondaryInputMode = preferences.getString(oldKey2, "5");
				String newSecondaryInputMode = DEFAULT_FOUR;
				if (oldSecondaryInputMode.equals(String.valueOf(4))) {
					newSecondaryInputMode = String.valueOf(3);
				} else if (oldSecondaryInputMode.equals(String.valueOf(1))) { // 保持不变
					newSecondaryInputMode = String.valueOf(1);
				}
				editor.putString(key2, newSecondaryInputMode);
			} else {
				editor.putString(key2, DEFAULT_FOUR);
			}
			editor.apply();
		}
		return preferences.getString(context.getString(R.string.secondaryInputMode2), DEFAULT_FOUR);
	}
	
	public void setLastCity(String lastCity, boolean flush) {
		String key = context.getString(R.string.lastCity);
		editor.putString(key, lastCity);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastCity() {
		String key = context.getString(R.string.lastCity);
		return preferences.getString(key, null);
	}

	public void setLastCountry(String lastCountry, boolean flush) {
		String key = context.getString(R.string.lastCountry);
		editor.putString(key, lastCountry);
		if (flush) {
            editor.commit();
            pendingCommit = false;
        } else {
            editor.apply();
            pendingCommit = true;
        }
	}

	public String getLastCountry() {
		String key = context.getString(R.string.lastCountry);
		return preferences.getString(key, null);
	}

	/**
	 * 0 deletes the two PY files, 1 deletes the BH file, and 2 deletes all three. Any other id
	 * deletes nothing.
	 */
	public void deleteDataFiles(int dialogId) {
		if (dialogId == 0 || dialogId == 2) {
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_PY_FILE_NAME1));
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_PY_FILE_NAME2));
		}
		
		if (dialogId == 1 || dialogId == 2) {
			FileOperator.deleteFile(new File(Environment.SER_DATA_FILE_PATH + Environment.SER_DATA_BH_FILE_NAME));
		}
	}

	private static String cachedString = null;

    /**
     * Static, so it is shared by all instances. It reflects only the last flush-style setter.
     * resetStats, saveCustomWordMap, the password setter, setFirstLaunchDone and
     * setLastVersionCode write without touching it.
     */
    public static boolean pendingCommit = false;

	private static String secondCachedString = null;
	

}
