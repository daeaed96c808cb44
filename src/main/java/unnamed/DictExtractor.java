/*
 * Copies the bundled dictionaries from the app's assets into Environment.CELL_BIN_PATH and then
 * opens the input engine on that folder. extractDicts calls openDictFiles, which runs
 * extractDictArray over DICT_FILES and then calls engine.open. Each name goes through extractDict,
 * which keeps a file already in place if it passes a check and otherwise rewrites it from the
 * asset. Per-file results, the overall success flag and timing checkpoints live in static
 * IMEInterface fields that persist across calls, so a later call only retries names that failed
 * earlier. Failures are logged and reported through LimitedSender, with file details gathered by
 * shell commands and reflection.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.system.Os;
import android.util.Log;

import com.sohu.inputmethod.engine.ErrorTrace;
import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.util.CoreString;
import com.sohu.util.StreamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DictExtractor {
    /**
     * A name's position in this array is also its slot in IMEInterface.mExtractResultArray, which
     * is sized from this array, so the order must stay fixed. Each name is read from the assets as
     * raw/<name> and written to disk under the same name.
     */
    private static final String[] DICT_FILES = {
        "sgim_aid.bin", "sgim_bh.bin", "sgim_blflx.bin", "sgim_cf.bin", "sgim_cor.bin",
        "sgim_gd_aa.bin", "sgim_gd_abg.bin", "sgim_gd_asso_bigram.bin", "sgim_gd_asso_sc.bin",
        "sgim_gd_bc.bin", "sgim_gd_bcd.bin", "sgim_gd_bigram.bin", "sgim_gd_bsa.bin",
        "sgim_gd_cagram.bin", "sgim_gd_em.bin", "sgim_gd_em_wx.bin", "sgim_gd_ndata.bin",
        "sgim_gd_smile.bin", "sgim_gd_splt.bin", "sgim_gd_sw_sys.bin", "sgim_gd_sw_ts.bin",
        "sgim_gd_timeaware.bin", "sgim_gd_trad_conv.bin", "sgim_gd_uc.bin", "sgim_gd_ucd.bin",
        "sgim_gd_um.bin", "sgim_gd_wb.bin", "sgim_gd_zly.bin", "sgim_InputStr.bin",
        "sgim_ip.bin", "sgim_ma.bin", "sgim_name.bin", "sgim_pos.bin", "sgim_prefix_table.bin",
        "sgim_py.bin", "sgim_qr.bin", "sgim_sp.bin", "sgim_sys.bin", "sgim_sys_en.bin",
        "sgim_gd_csmile.bin", "sgim_gd_br.bin"
    };

    /**
     * Afterwards forced extraction is switched on if any dictionary is still failing and off if all
     * are in place.
     */
    public static void extractDicts(Context context, IMEInterface engine) {
        String systemDictPath = Environment.SYSTEM_USER_DICT_FOLDER;
        
        // Extract dictionary files
        openDictFiles(context, engine, SettingManager.getInstance(context).needsAccountSetup() || SettingManager.getInstance(context).isForceExtractDict());
        
        // Update the forced-extraction flag based on extraction result
        if (IMEInterface.mExtractSucceed) {
            SettingManager.getInstance(context).setForceExtractDict(false, false);
        } else {
            SettingManager.getInstance(context).setForceExtractDict(true, false);
        }
    }

    /**
     * Returns the result of the last extractDict call made, or true if none ran.
     * IMEInterface.mExtractSucceed carries the overall outcome. Example with A, B, C where only B
     * fails: the full pass ends with true from C, the retry of B returns false, flag turns false,
     * and the method returns false with mExtractSucceed false. If B's retry succeeds instead, both
     * the return value and mExtractSucceed are true.
     */
    private static boolean extractDictArray(Context context, String[] dictList, String targetPath, boolean isIndiaVersion) {
        int dictCount = dictList.length;
        boolean result = true;

        // The full pass runs only while the result array is unset; once it exists, later calls
        // skip straight to the retry loop.
        if (IMEInterface.mExtractResultArray == null) {
            IMEInterface.mExtractResultArray = new boolean[dictCount];
            result = true;
            for (int i = 0; i < dictCount; i++) {
                // A slot starts true and is cleared only when extraction of that name fails.
                IMEInterface.mExtractResultArray[i] = true;
                // These two timestamps bracket each single extraction, so after the loop they hold
                // the timing of the last file.
                IMEInterface.lastcheckPoint = System.currentTimeMillis();
                result = extractDict(context, "raw/" + dictList[i], dictList[i], targetPath, false);
                IMEInterface.checkPoint = System.currentTimeMillis();
                if (!result) {
                    IMEInterface.mExtractSucceed = false;
                    IMEInterface.mExtractResultArray[i] = false;
                }
            }
        }

        // Retry the dictionaries that failed to extract
        boolean flag = true;
        // On the first call this loop also retries, right away, any name the full pass just
        // failed. A success sets mExtractSucceed to true even if another name failed, so flag
        // records any failure and the check below clears the flag again.
        for (int i = 0; i < dictCount; i++) {
            if (!IMEInterface.mExtractResultArray[i]) {
                result = extractDict(context, "raw/" + dictList[i], dictList[i], targetPath, false);
                if (result) {
                    IMEInterface.mExtractSucceed = true;
                    IMEInterface.mExtractResultArray[i] = true;
                } else {
                    IMEInterface.mExtractSucceed = false;
                    IMEInterface.mExtractResultArray[i] = false;
                    flag = false;
                }
            }
        }
        if (!flag) {
            IMEInterface.mExtractSucceed = false;
        }

        return result;
    }

    /**
     * Returns true when the target is usable, either kept after a check or freshly written from
     * the asset at resourcePath. sgim_sys.bin is kept only if its MD5 matches the expected value.
     * Any other name is kept only if it is a non-empty file whose size equals the asset's. Any
     * other outcome, including an exception during a check, falls through to a rewrite. targetPath
     * must end with a separator, because dictName is appended to it directly; both callers pass
     * false for isIndiaVersion.
     */
    private static boolean extractDict(Context context, String resourcePath, String dictName, String targetPath, boolean isIndiaVersion) {
        if (!isIndiaVersion) {
            File dictFile = new File(targetPath + dictName);
            if ("sgim_sys.bin".equals(dictName)) {
                // Validate the system dictionary against the MD5 shipped in the assets
                InputStream md5Stream = null;
                try {
                    // A missing file is created empty so the permission change and the MD5 step
                    // have a file to work on; its zero length then fails the keep test and forces
                    // extraction.
                    if (dictFile != null && !dictFile.exists()) {
                        dictFile.createNewFile();
                    }
                    if (dictFile != null && dictFile.exists()) {
                        dictFile.setWritable(true);
                        changeFileMode(targetPath, dictName);
                    }
                    String dictMd5 = CoreString.getFileMD5(dictFile);
                    // The expected digest is kept encrypted in the dictmd5 asset. It is read in
                    // 16-byte chunks, each turned into text with the platform default charset, and
                    // then decrypted with CipherUtil.
                    md5Stream = context.getAssets().open("dictmd5");
                    StringBuilder builder = new StringBuilder();
                    byte[] buffer = new byte[16];
                    int read;
                    while ((read = md5Stream.read(buffer)) != -1) {
                        builder.append(new String(buffer, 0, read));
                    }
                    String md5 = CipherUtil.decrypt(builder.toString(), "DICT_MD5_KEY_PLACEHOLDER");
                    IMEInterface.LOGD("md5=" + md5);
                    IMEInterface.LOGD("dictMd5=" + dictMd5);
                    // The file is kept only if it is a non-empty regular file whose MD5 equals the
                    // expected one. Otherwise the failure is counted and the extraction below
                    // overwrites the file.
                    if (dictFile != null && dictFile.exists() && dictFile.isFile() && dictFile.length() != 0L
                            && md5.equals(dictMd5)) {
                        return true;
                    }
                    StatisticsData.getInstance(context).sysDictCheckFailTimes++;
                } catch (Exception e) {
                    // This branch does not return, so after the report control falls through to
                    // the extraction and the file is rewritten.
                    Log.e("SogouIME API", e.toString());
                    Log.e("SogouIME API", Log.getStackTraceString(e));
                    changeFileMode(targetPath, dictName);
                    String fileAttri = listFileInfo(targetPath, dictName);
                    // The value is reported and then reset to -1, so the next report starts from
                    // -1 rather than repeating this value.
                    int delt = ZipUtil.lastDeleteFailed;
                    ZipUtil.lastDeleteFailed = -1;
                    LimitedSender.getInstance().upload(
                            "Extract-- VALID_SYS_DICT --- dictName=" + dictName
                                    + " targetPath=" + targetPath + "\\nFile_detail-- exist="
                                    + dictFile.exists() + " r=" + dictFile.canRead() + " w="
                                    + dictFile.canWrite() + " e=" + dictFile.canExecute()
                                    + " lm=" + dictFile.lastModified() + " a=" + fileAttri + " cu=" + currentUser()
                                    + " len=" + dictFile.length() + "delete ret=" + delt + "\\n" + Log.getStackTraceString(e));
                } finally {
                    if (md5Stream != null) {
                        try {
                            md5Stream.close();
                        } catch (Exception e) {
                            Log.e("SogouIME API", e.toString());
                            Log.e("SogouIME API", Log.getStackTraceString(e));
                        }
                    }
                }
            } else if (dictFile != null && dictFile.exists() && dictFile.isFile() && dictFile.length() != 0L) {
                // Other dictionaries are kept when their size matches the asset
                InputStream assetStream = null;
                try {
                    assetStream = context.getAssets().open(resourcePath);
                    // available() is taken as the asset's size. If it equals the existing file's
                    // length, the file is kept; otherwise extraction rewrites it.
                    long assetLength = assetStream.available();
                    long fileLength = dictFile.length();
                    if (assetLength == fileLength) {
                        return true;
                    }
                } catch (Exception e) {
                    // As with the system dictionary, a failed size check is reported and then
                    // falls through to extraction.
                    e.printStackTrace();
                    changeFileMode(targetPath, dictName);
                    File currentFile = new File(targetPath + dictName);
                    String fileAttri = listFileInfo(targetPath, dictName);
                    int delt = ZipUtil.lastDeleteFailed;
                    ZipUtil.lastDeleteFailed = -1;
                    LimitedSender.getInstance().upload(
                            "Extract-- VALID_OTHER_DICT --- dictName=" + dictName
                                    + " targetPath=" + targetPath + "\\nFile_detail-- exist="
                                    + currentFile.exists() + " r=" + currentFile.canRead() + " w="
                                    + currentFile.canWrite() + " e=" + currentFile.canExecute()
                                    + " lm=" + currentFile.lastModified() + " a=" + fileAttri + " cu=" + currentUser()
                                    + " len=" + currentFile.length() + "delete ret=" + delt + "\\n" + Log.getStackTraceString(e));
                } finally {
                    StreamUtil.closeStream(assetStream);
                }
            }
        }

		// Reached when no check kept the file: the asset is copied over the target through
		// ZipUtil.writeStreamToFileSafe.
		InputStream is = null;
		AssetManager am = context.getAssets();
		try {
			is = am.open(resourcePath);
			IMEInterface.LOGD("targetPath="+targetPath+" dictName="+dictName);
			File file = new File(targetPath + dictName);
			if (file != null && file.exists()) {
				// An existing target is made writable first so the copy can replace it.
				file.setWritable(true);
			}
			ZipUtil.writeStreamToFileSafe(is, targetPath, dictName);
			return true;
		} catch (Resources.NotFoundException nfe) {
			// A missing resource is reported with prefix 1- and any other exception with prefix
			// 2-, so the two can be told apart. Both return false, which leaves the name's slot
			// false for a retry.
			nfe.printStackTrace();
			changeFileMode(targetPath, dictName);
			File currentFile = new File(targetPath + dictName);
			IMEInterface.LOGD("current filepath=" + currentFile.getAbsolutePath());
			String fileAttri = listFileInfo(targetPath, dictName);
			int delt = ZipUtil.lastDeleteFailed;
			ZipUtil.lastDeleteFailed = -1;
			LimitedSender.getInstance().upload(
					"1-Extract-- EXTRACT_DICT --- dictName=" + dictName
							+ " targetPath=" + targetPath + "\\nFile_detail-- exist="
							+ currentFile.exists() + " r=" + currentFile.canRead() + " w="
							+ currentFile.canWrite() + " e=" + currentFile.canExecute()
							+ " lm=" + currentFile.lastModified() + " a=" + fileAttri + " cu=" + currentUser()
							+ " len=" + currentFile.length() + " delete ret=" + delt + "\\n" + Log.getStackTraceString(nfe));
			return false;
		} catch (Exception e) {
			Log.e("SogouIME API", e.toString());
			Log.e("SogouIME API", Log.getStackTraceString(e));
			File currentFile = new File(targetPath + dictName);
			changeFileMode(targetPath, dictName);
			String fileAttri = listFileInfo(targetPath, dictName);
			IMEInterface.LOGD("current filepath=" + currentFile.getAbsolutePath());
			IMEInterface.LOGD("checkstr=" + fileAttri);
			int delt = ZipUtil.lastDeleteFailed;
			ZipUtil.lastDeleteFailed = -1;
			LimitedSender.getInstance().upload(
					"2-Extract-- EXTRACT_DICT --- dictName=" + dictName
							+ " targetPath=" + targetPath + "\\nFile_detail-- exist="
							+ currentFile.exists() + " r=" + currentFile.canRead() + " w="
							+ currentFile.canWrite() + " e=" + currentFile.canExecute()
							+ " lm=" + currentFile.lastModified() + " a=" + fileAttri + " cu=" + currentUser()
							+ " len=" + currentFile.length() + " delete ret=" + delt + "\\n" + Log.getStackTraceString(e));
			return false;
		} finally {
			// Runs on every return path above, so the asset stream is always closed.
			StreamUtil.closeStream(is);
		}
    }

    /**
     * Runs ls -l on the target file and returns its output lines joined with no separator; the
     * failure reports use this as file attributes. Any exception gives null. The child process is
     * destroyed and the readers are closed on every path.
     */
    private static String listFileInfo(String targetPath, String dictName) {
        java.io.InputStream inputStream = null;
        InputStreamReader mInputStreamReader = null;
        BufferedReader mBufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + (targetPath + dictName));
            inputStream = process.getInputStream();
            mInputStreamReader = new InputStreamReader(inputStream);
            mBufferedReader = new BufferedReader(
                    mInputStreamReader);
            StringBuilder builder = new StringBuilder();
            String t = null;
            while ((t = mBufferedReader.readLine()) != null) {
                builder.append(t);
            }
            return builder.toString();
        } catch (Exception e) {
            IMEInterface.LOGD("begin attribute excepetion");
            e.printStackTrace();
            IMEInterface.LOGD("end attribute excepetion");
            return null;
        } finally {
            if (process != null) {
                process.destroy();
            }
            StreamUtil.closeStream(mBufferedReader);
            StreamUtil.closeStream(inputStream);
            StreamUtil.closeStream(mInputStreamReader);
        }
    }

    /**
     * Gives the user name the process runs as, for the failure reports. Before Lollipop it runs
     * whoami and joins the output; from Lollipop on it passes the effective uid from Os.geteuid to
     * getUserName. Returns null on failure.
     */
    private static String currentUser() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            java.io.InputStream inputStream = null;
            InputStreamReader mInputStreamReader = null;
            BufferedReader mBufferedReader = null;
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("whoami");
                inputStream = process.getInputStream();
                mInputStreamReader = new InputStreamReader(inputStream);
                mBufferedReader = new BufferedReader(
                        mInputStreamReader);
                StringBuilder builder = new StringBuilder();
                String t = null;
                while ((t = mBufferedReader.readLine()) != null) {
                    builder.append(t);
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (process != null) {
                    process.destroy();
                }
                StreamUtil.closeStream(mBufferedReader);
                StreamUtil.closeStream(inputStream);
                StreamUtil.closeStream(mInputStreamReader);
            }
        } else {
            IMEInterface.LOGD("getCurrentUser getuid");
            int id = Os.geteuid();
            return getUserName(id);
        }
    }

    /**
     * Maps a uid to its account name through reflection: it reads the static os field of
     * libcore.io.Libcore, calls getpwuid(int) on that object and reads pw_name from the returned
     * record. Any missing member or any exception during the lookup gives null instead of being
     * thrown.
     */
    public static String getUserName(int uid) {
        try {
            Class<?> libcoreClazz = Class.forName("libcore.io.Libcore");
            Field fs = libcoreClazz.getDeclaredField("os");
            if (!fs.isAccessible()) {
                fs.setAccessible(true);
            }
            // The field is static, so it is read with a null receiver.
            Object osObj = fs.get(null);
            if (osObj == null) {
                return null;
            }
            Method fm = osObj.getClass().getMethod("getpwuid", int.class);
            if (fm == null) {
                return null;
            }
            if (!fm.isAccessible()) {
                fm.setAccessible(true);
            }
            Object passwdObj = fm.invoke(osObj, uid);
            if (passwdObj == null) {
                return null;
            }
            Field fpwName = passwdObj.getClass().getDeclaredField("pw_name");
            if (!fpwName.isAccessible()) {
                fpwName.setAccessible(true);
            }
            String pwName = (String)fpwName.get(passwdObj);
            return pwName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * From Lollipop on, this clears the file-creation mask of this process through Os.umask.
     * Before Lollipop it launches umask 0 as a command and prints and swallows any exception.
     */
    private static void setUmaskZero() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                Runtime.getRuntime().exec("umask 0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Os.umask(0);
        }
    }

    /**
     * Runs the command as an argument array, with no shell parsing, and blocks until it exits. The
     * process is destroyed even if the wait is interrupted. The exit status is not checked, and a
     * failure to start the command is thrown to the caller.
     */
    private static void runAndRelease(String[] command) throws Exception {
        Process process = Runtime.getRuntime().exec(command);
        try {
            process.waitFor();
        } finally {
            process.destroy();
        }
    }

    /**
     * Before Lollipop it runs chmod 755 on the folder and chmod 644 on the file. From Lollipop on
     * it sets only the file, to 0644, through Os.chmod; the leading 0 makes that literal octal, so
     * the owner can read and write and everyone else can only read. Errors are logged and ignored,
     * so callers carry on whatever the result.
     */
    private static void changeFileMode(String targetPath, String dictName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                IMEInterface.LOGD("changeMode path=" + targetPath);
                runAndRelease(new String[] {"chmod", "755", targetPath});
                String dictPath = targetPath + dictName;
                IMEInterface.LOGD("changeMode dict=" + dictPath);
                runAndRelease(new String[] {"chmod", "644", dictPath});
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                IMEInterface.LOGD("high level changeMode:=" + targetPath + dictName);
                Os.chmod(targetPath + dictName, 0644);
            } catch (Exception e) {
                IMEInterface.LOGD("high level crash");
                e.printStackTrace();
            }
        }
    }

    /**
     * Folder creation and extraction both come before engine.open, which receives these paths.
     * Returns extractDictArray's result; extractDicts reads IMEInterface.mExtractSucceed instead.
     */
    private static boolean openDictFiles(Context context, IMEInterface engine, boolean isIndiaVersion) {
        String systemDictPath = Environment.SYSTEM_USER_DICT_FOLDER;
        String cellPath = Environment.CELL_BIN_PATH;
        String logPath = ErrorTrace.CORE_LOG_SDCARD_PATH;
        String serDataPath = Environment.SER_DATA_FILE_NEW_PATH;

        boolean ret = true;
        String[] cellDictList = DICT_FILES;

        IMEInterface.LOGD("openDictFile syspath=" + cellPath);
        IMEInterface.lastcheckPoint = System.currentTimeMillis();
        ret = extractDictArray(context, cellDictList, cellPath, isIndiaVersion);
        IMEInterface.checkPoint = System.currentTimeMillis();
        // checkPoint is stamped after the whole extraction and lastcheckPoint is moved up to it,
        // so the next interval, ending at the stamp after engine.open, covers folder setup and
        // opening the engine.
        IMEInterface.lastcheckPoint = IMEInterface.checkPoint;
        File logFiles = new File(logPath);
        if (!logFiles.exists()) {
            logFiles.mkdirs();
        }
        File serDataFiles = new File(serDataPath);
        if (!serDataFiles.exists()) {
            serDataFiles.mkdirs();
        }

        // The input type saved under pref_saved_ime_type, or 2 when none is stored; it becomes the
        // last argument to engine.open.
        int cscType = SettingManager.getInstance(context).getIntById(R.string.pref_saved_ime_type, 2);
        // Each path is passed as bytes in the platform default charset.
        engine.open(systemDictPath.getBytes(), cellPath.getBytes(), logPath.getBytes(), serDataPath.getBytes(), cscType);

        IMEInterface.checkPoint = System.currentTimeMillis();
        return ret;
    }
}
