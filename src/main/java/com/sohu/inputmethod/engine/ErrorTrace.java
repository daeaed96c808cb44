/*
 * Starts native crash and ANR collection through CrashCollectHelper and reads ANR trace files on
 * disk. initCrashCollect optionally sets the native log directory, then enables collection, posts
 * a version header built by postVersionInfoToNative, and starts crash and ANR capture into the
 * file paths fixed in the static block. Any load or call failure switches collection off. Each
 * file helper reads a trace on its own: one scans the opening lines for the input method's package
 * names, one extracts the dump timestamp, and one copies the trace up to its end marker, inserting
 * an identically formatted version block.
 */
package com.sohu.inputmethod.engine;

import android.util.Log;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.StreamUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.CrashCollectHelper;
import unnamed.VersionStore;

public class ErrorTrace {

	public static final String NATIVE_CRASH_LOG_PATH;
	public static final String ANR_TRACE_LOCAL_PATH;
    public static final String CORE_LOG_SDCARD_PATH;
	static {
		Environment.getInstance(SogouAppApplication.mAppContxet);
		NATIVE_CRASH_LOG_PATH = Environment.FILES_DIR + "/native_crash.txt";
		ANR_TRACE_LOCAL_PATH = Environment.FILES_DIR + "/sogou_anr.txt";
		CORE_LOG_SDCARD_PATH =  Environment.mExternalStoragePath + "/sogou/corelog/";
	}

	public static final int NATIVE_CRASH_COLLECT_SWITCH = 1;
	public static final int ANR_COLLECT_SWITCH = 2;

	public static final boolean DEFAULT_COLLECT_NATIVE_CRASH_ON = true;
	public static final boolean DEFAULT_COLLECT_ANR_ON = true;

    /**
     * 
     * @param coreLogPath
     * core.log的存放路径，为null时不设置。本地调用出错时关闭crashcollect功能。
     */
	public static void initCrashCollect(String coreLogPath) {
        // A null path skips straight to enabling collection; a failure here disables collection
        // and returns before anything is started.
        if (coreLogPath != null) {
            try {
                CrashCollectHelper.setLogDir(coreLogPath);
            } catch (UnsatisfiedLinkError e) {
                CrashCollectHelper.setEnabled(false);
                e.printStackTrace();
                return;
            } catch (NoSuchMethodError e) {
                CrashCollectHelper.setEnabled(false);
                e.printStackTrace();
                return;
            } catch (Exception e) {
                CrashCollectHelper.setEnabled(false);
                e.printStackTrace();
                return;
            }
        }
        
		try {
			//context为null直接退出，不能开启crashcollect功能
			if (SogouAppApplication.mAppContxet == null) {
				// Returning here leaves CrashCollectHelper's enabled flag untouched rather than
				// turning it off.
				return;
			}
			
			// The header is posted before capture starts; if any of these steps throws, the
			// catches below disable collection again even after earlier steps succeeded.
			CrashCollectHelper.setEnabled(true);
			String packageName = SogouAppApplication.mAppContxet.getPackageName();
			postVersionInfoToNative();
			CrashCollectHelper.startCrashCollect(ErrorTrace.NATIVE_CRASH_LOG_PATH);
			CrashCollectHelper.startAnrCollect(packageName, ErrorTrace.ANR_TRACE_LOCAL_PATH);
		} catch (UnsatisfiedLinkError e) {
			CrashCollectHelper.setEnabled(false);
			e.printStackTrace();
			return;
		} catch (NoSuchMethodError e) {
			CrashCollectHelper.setEnabled(false);
			e.printStackTrace();
			return;
		} catch (Exception e) {
            CrashCollectHelper.setEnabled(false);
		    e.printStackTrace();
		    return;
		}
	}
	
	/**
	 * Reads each value through SettingManager or VersionStore with the application context and
	 * joins them into newline-framed text, which is handed to CrashCollectHelper and also logged.
	 */
	public static void postVersionInfoToNative() {
		String versionInfo = "\n[App version] "
				+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getVersionName()
				+ "  [Android version] "
				+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getSdkVersionString()
				+ "\n[Core version] "
				+ VersionStore.getInstance(SogouAppApplication.mAppContxet).getUsingVersion("sogouime")
				+ "  [Dict version] "
				+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getResourceTextF()
				+ "\n[App bulid] "
				+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getAccountName()
				+ "\n[Theme name] "
                + SettingManager.getInstance(SogouAppApplication.mAppContxet).getInputMethodName()
				+ "\n";
		CrashCollectHelper.postHeadInfo(versionInfo);
		Log.e("+++++beyond+++++", "[postVersionInfoToNative]-" + versionInfo);
	}

    public static void setNativeCollectSwitch(int switchStrim, boolean open) {
        // The switch number is forwarded without any range check here.
        CrashCollectHelper.setNativeCollect(switchStrim, open);
    }
    /**
	 * 判断ANR文件中是否包含输入法相关（输入法进程，皮肤进程，hotword等）信息
	 * @param anrFile
	 * @return  
	 * boolean包含返回true，否则返回false
	 */
	public static boolean isANRFileContainIMEInfo(File anrFile) {
		// Stays false for a null file, a read failure or no match, since exceptions are swallowed.
		boolean containIMEInfo = false;
		BufferedReader reader = null;
		FileReader fReader = null;
		if (anrFile != null) {
			try {
				fReader = new FileReader(anrFile);
				reader = new BufferedReader(fReader);
				String temp = null;
				int loopCount = 0;
				while ((temp = reader.readLine()) != null) {
			    	// Only the first eleven lines are tested: loopCount grows after each
			    	// non-matching line, so when the twelfth line is read it is 11 and the loop
			    	// stops before checking.
			    	if (loopCount > 10) {
						break;
					}
					if (temp.contains("com.sohu.inputmethod.sogou.xiaomi") 
							|| temp.contains("com.sohu.inputmethod.status")
						    || temp.contains("sogou.mobile.explorer.hotwords")) {
						containIMEInfo = true;
						break;
					}
			    	loopCount++;
				}
			} catch (Exception e) {
				
			} finally {
				// Closing in finally releases the file on the early break and on failure alike.
				StreamUtil.closeStream(reader);
				StreamUtil.closeStream(fReader);
			}
		}
		return containIMEInfo;
	}
	
	/**
	 * 获取系统ANR trace日志的时间
	 * @param anrFile
	 * @return  
	 */
	public static String getANRFileTime(File anrFile) {
		// Null unless a line matches; the first match wins.
		String time = null;
		BufferedReader reader = null;
		FileReader fReader = null;
		if (anrFile != null) {
			try {
				fReader = new FileReader(anrFile);
				reader = new BufferedReader(fReader);
				String temp = null;
				Matcher matcher = null;
				// Needs two dashes, one whitespace, "pid", digits, "at", a timestamp and two more
				// dashes, with anything before and after. For "----- pid 1234 at " plus a
				// yyyy-MM-dd HH:mm:ss stamp plus " -----", group 1 is the stamp; the space between
				// date and time is optional.
				Pattern pattern = Pattern
						.compile(".*-{2}\\spid\\s*\\d+\\s*at\\s*(\\d{4}-\\d{2}-\\d{2}\\s?\\d{2}:\\d{2}:\\d{2})\\s*-{2}.*");
				while ((temp = reader.readLine()) != null) {
					matcher = pattern.matcher(temp);
					if (matcher.matches()) {
						time = matcher.group(1);
						break;
					}
				}
			} catch (Exception e) {
				
			} finally {
				StreamUtil.closeStream(reader);
				StreamUtil.closeStream(fReader);
			}
		}
		return time;

	}
	
	/**
	 * 将系统ANR文件拷贝到自己的日志目录下，并加上输入法的版本信息
	 * @param fromFile
	 * @param toFile
	 */
	public static void copySysANRFile(File fromFile, File toFile) {
        FileReader fReader = null;
        BufferedReader reader = null;
        FileWriter fWriter = null;
        BufferedWriter writer = null;
		try {
			boolean hasCopyIMEInfo = false;
			// A null or unreadable source throws inside the try and is only printed; FileWriter
			// has already truncated toFile if it was opened.
			fReader = new FileReader(fromFile);
			reader = new BufferedReader(fReader);
            fWriter = new FileWriter(toFile);
            writer = new BufferedWriter(fWriter);
			String temp = null;
			while ((temp = reader.readLine()) != null) {
				writer.write(temp);
				writer.write("\n");
				// The marker and version block go in at most once, right after the first "Cmd
				// line" line naming one of the three packages.
				if (!hasCopyIMEInfo) {
					if (temp.contains("Cmd line")
							&& (temp.contains("com.sohu.inputmethod.sogou.xiaomi") 
									|| temp.contains("com.sohu.inputmethod.status")
								    || temp.contains("sogou.mobile.explorer.hotwords")) ) {
						writer.write("copy by OnCreate check!\n");
						String imeInfo = "\n[App version] "
								+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getVersionName()
								+ "  [Android version] "
								+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getSdkVersionString()
								+ "\n[Core version] "
								+ VersionStore.getInstance(SogouAppApplication.mAppContxet).getUsingVersion("sogouime")
								+ "  [Dict version] "
								+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getResourceTextF()
								+ "\n[App bulid] "
								+ SettingManager.getInstance(SogouAppApplication.mAppContxet).getAccountName()
								+ "\n[Theme name] "
                                + SettingManager.getInstance(SogouAppApplication.mAppContxet).getInputMethodName()
								+ "\n";
						writer.write("ime info : ");
						writer.write(imeInfo);
						hasCopyIMEInfo = true;
						Log.e("+++++beyond+++++", "[copySysANRFile]-" + imeInfo);
					}
				}
				// The "-- end" line is written before stopping, so the copy ends inclusively at
				// the first such line.
				if (temp.contains("-- end")) {
					break;
				}
			}
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtil.closeStream(writer);
	        StreamUtil.closeStream(fWriter);
			StreamUtil.closeStream(reader);
			StreamUtil.closeStream(fReader);
		}
	}
}
