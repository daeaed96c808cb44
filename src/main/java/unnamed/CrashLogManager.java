/*
 * Keeps one crash-log record in the app settings and crash files under the app's files folder,
 * reached through a lazily created singleton. buildCrashLogLine writes a record with an embedded
 * time that parseCrashTime later reads back. hasPendingSend uses that time to look for a matching
 * send-done marker file. clearCrashLogs erases the record and the whole crash_log folder, which
 * includes those markers, under the class lock.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.io.File;

/**
 * Crash log manager - singleton.
 */
public class CrashLogManager {
    private final String TAG = "JavaCrashLog";

    private static volatile CrashLogManager instance = null;

    Context context;

    private CrashLogManager() {
        context = SogouAppApplication.getAppContext();
    }

    /**
     * Double-checked locking: because instance is volatile, another thread cannot see a partly
     * built object.
     */
    public static CrashLogManager getInstance() {
            if (instance == null) {
                    synchronized (CrashLogManager.class) {
                            if (instance == null) {
                                    instance = new CrashLogManager();
                            }
                    }
            }
            return instance;
    }

	/**
	 * Static cache: the path is built once from the files folder and reused by every later call.
	 */
	private static String cachedSendDonePath = null;

	public String getSendDonePath() {
		if (cachedSendDonePath == null) {
			cachedSendDonePath = context.getFilesDir().getAbsolutePath() + File.separator + "crash_log" + File.separator + "crash_send_done";
		}
		return cachedSendDonePath;
	}

	public String getLogDirPath() {
		return context.getFilesDir().getAbsolutePath() + File.separator + "crash_log";
	}

	public void setCrashLog(String crashLog) {
		SettingManager.getInstance(context).setCrashLogAndApply(crashLog, true, true);
	}

	/**
	 * Example: message X and timestamp 1700 give log=X||||SendDelay||||CRASH_TIME_S_1700_TIME_E,
	 * and parseCrashTime returns 1700 from that record.
	 */
	public String buildCrashLogLine(String errorMessage, long timestamp) {
		return "log=" + errorMessage + "||||SendDelay||||CRASH_TIME_S_" + timestamp + "_TIME_E";
	}

    /**
     * 清除所有的崩溃日志。
     *
     * @return 始终返回true
     */
    public boolean clearCrashLogs() {
        synchronized (CrashLogManager.class) {
            SettingManager.getInstance(context).setCrashLogAndApply(null, true, true);;
            String dirPath = getLogDirPath();
            File directory = new File(dirPath);
            if (directory.exists()) {
                deleteRecursive(directory);
            }
            return true;
        }
    }

	private void deleteRecursive(File dir) {
		if (dir.isFile()) {
			dir.delete();
		} else if (dir.isDirectory()) {
			File[] files = dir.listFiles();
			if (files != null && files.length != 0) {
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
				dir.delete();
			} else {
				dir.delete();
			}
		}
	}

	public String getCrashLog() {
		return SettingManager.getInstance(context).getCrashLog();
	}

	public void sendDelayed(final long delayTimeS) {
		synchronized (CrashLogManager.class) {
			new Thread(new DelayedSendTask(this, delayTimeS)).start();
		}
	}
    
	/**
	 * Returns true when no crash time can be parsed, or when a file named crash_send_done.<time>
	 * exists in the crash_log folder.
	 */
	public boolean hasPendingSend() {
		String time = parseCrashTime();
		if (TextUtils.isEmpty(time)) {
			return true;
		}
		File f = new File(getSendDonePath() + "." + time);
		return f.exists();
	}

	private String parseCrashTime() {
		String s = SettingManager.getInstance(context).getCrashLog();
		if (s != null && s.contains("TIME_S_") && s.contains("_TIME_E")) {
			int i = s.indexOf("TIME_S_") + "TIME_S_".length();
			int j = s.indexOf("_TIME_E");
			// An empty time also gives null: for TIME_S__TIME_E the start index is 7 and the end
			// index is 6.
			if (i >= j) {
				return null;
			}
			return s.substring(i, j);
		}

		return null;
	}
}
