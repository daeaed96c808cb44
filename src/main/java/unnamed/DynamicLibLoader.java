/*
 * Extracts named native libraries from the app's own APK into Environment.SO_LIB_PATH and loads
 * them, extracting again only when the expected digest string in resources differs from the one
 * stored in SettingManager. tryLoadLib and tryLoadUpdCore share one sequence: isLibMd5Changed
 * decides, extractLib scans the APK zip and hands the matching entry to copyStreamToFile,
 * saveLibMd5 records the new digest, and then the library is loaded. saveLibFlag records every
 * outcome as bits in one setting value. Library names must be keys of the static maps, because
 * looking up an unknown name unboxes null.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.evrovan.passportsdk.LoginManagerFactory;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DynamicLibLoader {
    /**
     * Reused 4096-byte scratch buffer for every copy in copyStreamToFile; its length also sets the
     * BufferedOutputStream size.
     */
    protected static byte[] copyBuffer;
    /**
     * Per-library bit masks for saveLibFlag. Each is 1 plus a distinct power of two, from 3 (2+1)
     * up to 257 (256+1), so bit 0 is shared and every other bit belongs to one library.
     */
    private static HashMap<String, Integer> libFlags = new HashMap<>();
    /**
     * Holds two kinds of entries: a bare library name maps to the SettingManager key that holds
     * the last stored digest, and a name with _md5_32 or _md5_64 appended maps to the string
     * resource that holds the expected digest.
     */
    private static HashMap<String, Integer> libResIds = new HashMap<>();
    /**
     * Scratch copy of the setting value, which saveLibFlag reloads, updates and writes back on
     * each call.
     */
    private static int loadFlags;

    static {
        copyBuffer = new byte[4096];
        libResIds.put("sogouime", Integer.valueOf(R.string.sogou_ime_sys_name));
        libResIds.put("speex_sogou", Integer.valueOf(R.string.speex_ime_sys_name));
        libResIds.put("skinpacker", Integer.valueOf(R.string.skin_packer_sys_name));
        libResIds.put("gpen_handwriter", Integer.valueOf(R.string.gpen_handwriter_sys_name));
        libResIds.put("weibosdkcore", Integer.valueOf(R.string.weibo_sdk_sys_name));
        libResIds.put("sogouupdcore", Integer.valueOf(R.string.sogou_upd_sys_name));
        libResIds.put("crash_collect", Integer.valueOf(R.string.crash_collect_sys_name));
        libResIds.put("luajava", Integer.valueOf(R.string.luajava_name));

        libResIds.put("sogouime_md5_32", Integer.valueOf(R.string.sogou_ime_sys_md5_32));
        libResIds.put("speex_sogou_md5_32", Integer.valueOf(R.string.speex_ime_sys_md5_32));
        libResIds.put("skinpacker_md5_32", Integer.valueOf(R.string.skin_packer_sys_md5_32));
        libResIds.put("gpen_handwriter_md5_32", Integer.valueOf(R.string.gpen_handwriter_sys_md5_32));
        libResIds.put("weibosdkcore_md5_32", Integer.valueOf(R.string.weibo_sdk_sys_md5_32));
        libResIds.put("sogouupdcore_md5_32", Integer.valueOf(R.string.sogou_upd_sys_md5_32));
        libResIds.put("crash_collect_md5_32", Integer.valueOf(R.string.crash_collect_sys_md5_32));
        libResIds.put("luajava_md5_32", Integer.valueOf(R.string.luajava_md5_32));

        libResIds.put("sogouime_md5_64", Integer.valueOf(R.string.sogou_ime_sys_md5_64));
        libResIds.put("speex_sogou_md5_64", Integer.valueOf(R.string.speex_ime_sys_md5_64));
        libResIds.put("skinpacker_md5_64", Integer.valueOf(R.string.skin_packer_sys_md5_64));
        libResIds.put("gpen_handwriter_md5_64", Integer.valueOf(R.string.gpen_handwriter_sys_md5_64));
        libResIds.put("weibosdkcore_md5_64", Integer.valueOf(R.string.weibo_sdk_sys_md5_64));
        libResIds.put("sogouupdcore_md5_64", Integer.valueOf(R.string.sogou_upd_sys_md5_64));
        libResIds.put("crash_collect_md5_64", Integer.valueOf(R.string.crash_collect_sys_md5_64));
        libResIds.put("luajava_md5_64", Integer.valueOf(R.string.luajava_md5_64));

        libFlags.put("sogouime", Integer.valueOf(3));
        libFlags.put("speex_sogou", Integer.valueOf(5));
        libFlags.put("skinpacker", Integer.valueOf(9));
        libFlags.put("gpen_handwriter", Integer.valueOf(17));
        libFlags.put("weibosdkcore", Integer.valueOf(33));
        libFlags.put("sogouupdcore", Integer.valueOf(65));
        libFlags.put("crash_collect", Integer.valueOf(129));
        libFlags.put("luajava", Integer.valueOf(257));
    }

    /**
     * Joins folder and lib<name>.so with no separator, so folder must end with one. For folder
     * /data/x/ and sogouime the result is /data/x/libsogouime.so. The context is not read.
     */
    public static String buildLibPath(Context context, String libName, String folder) {
        String filepath = folder + ("lib" + libName + ".so");
        return filepath;
    }

    /**
     * Stores the expected digest under the same key that isLibMd5Changed reads, so the next check
     * finds the two equal and skips extraction. If the resource is missing, nothing is stored and
     * the next call extracts again.
     */
    private static void saveLibMd5(Context context, String libname) {
        // the 32-bit digest resource is used on every ABI
        CpuArchUtils.is64Bit();
        Integer md5ResId = libResIds.get(libname + "_md5_32");
        try {
            String md5CtrlStr = context.getResources().getString(md5ResId.intValue());
            Integer md5ControlKey = libResIds.get(libname);
            SettingManager.getInstance(context).setStringByKey(md5ControlKey, md5CtrlStr, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same extract-if-changed steps as tryLoadLib, but passes the path to
     * LoginManagerFactory.setLibraryPath instead of calling System.load. Success means that call
     * returned without throwing.
     */
    public static boolean tryLoadUpdCore(String libname) {
        Context staticContext = SogouAppApplication.mAppContxet;
        String currfolder = Environment.SO_LIB_PATH;
        String fileName = buildLibPath(SogouAppApplication.getAppContext(), libname, currfolder);
        if (isLibMd5Changed(staticContext, libname)) {
            if (extractLib(SogouAppApplication.getAppContext(), libname, currfolder)) {
                saveLibMd5(staticContext, libname);
            } else {
                saveLibFlag(libname, Boolean.valueOf(false));
                return false;
            }
        }
        Logger.log("DynamicLibManager", "tryLoadingUPDCoreFile with path " + fileName);
        boolean flag = false;
        try {
            LoginManagerFactory.setLibraryPath(fileName);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError ule) {
            ule.printStackTrace();
        }
        // The result is recorded whether or not the call succeeded.
        saveLibFlag(libname, Boolean.valueOf(flag));
        return flag;
    }

    /**
     * Compares the digest stored by saveLibMd5 with the one in resources. When nothing is stored,
     * the stored side reads as "1". A missing resource yields "1_diff", which differs from that
     * default, so extraction is attempted.
     */
    private static boolean isLibMd5Changed(Context staticContext, String libname) {
        Integer controlKeyResId = libResIds.get(libname);
        String lastmd5 = SettingManager.getInstance(staticContext).getStringByKey(controlKeyResId, "1");
        // the 32-bit digest resource is used on every ABI
        CpuArchUtils.is64Bit();
        String currentmd5;
        Integer identifier = libResIds.get(libname + "_md5_32");
        try {
            currentmd5 = staticContext.getResources().getString(identifier.intValue());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            currentmd5 = "1_diff";
        }
        Logger.log("DynamicLibManager", "last_md5=" + lastmd5 + "  current_md5=" + currentmd5);
        if (lastmd5.equals(currentmd5)) {
            return false;
        }
        return true;
    }

    /**
     * Extracts the library when needed, then loads it by absolute path. A failed extraction
     * returns false before any load is tried, so an old file is not loaded after a digest change.
     * The flag is recorded on every path.
     */
    public static boolean tryLoadLib(String libname) {
        Context staticContext = SogouAppApplication.mAppContxet;
        String currfolder = Environment.SO_LIB_PATH;
        String fileName = buildLibPath(staticContext, libname, currfolder);
        if (isLibMd5Changed(staticContext, libname)) {
            if (extractLib(SogouAppApplication.getAppContext(), libname, currfolder)) {
                saveLibMd5(staticContext, libname);
            } else {
                saveLibFlag(libname, Boolean.valueOf(false));
                return false;
            }
        }
        if (fileName == null) {
            saveLibFlag(libname, Boolean.valueOf(false));
            return false;
        }
        boolean flag = false;
        // UnsatisfiedLinkError is an Error, not an Exception, so the second catch keeps a bad or
        // incompatible file from throwing out of this method.
        try {
            System.load(fileName);
            flag = true;
        } catch (Exception e) {
            Logger.logError("DynamicLibManager", "tryLoading " + libname + " with exception " + e.toString());
            e.printStackTrace();
        } catch (UnsatisfiedLinkError ule) {
            Logger.logError("DynamicLibManager", "tryLoading " + libname + " with error " + ule.toString());
            ule.printStackTrace();
        }
        saveLibFlag(libname, Boolean.valueOf(flag));
        return flag;
    }

    /**
     * Returns true at once for an existing directory. A plain file at that path is deleted so that
     * mkdirs can create the directory in its place. mkdirs also creates any missing parents.
     */
    public static boolean ensureDir(String targetfolder) {
        File target = new File(targetfolder);
        if (target.exists()) {
            if (target.isDirectory()) {
                return true;
            }
            if (target.isFile()) {
                target.delete();
            }
        }
        try {
            return target.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static String getLibFileName(String libName) {
        return "lib" + libName + ".so";
    }

    /**
     * Scans the APK's zip entries in order and copies the first match, returning false when the
     * scan ends without one. For libname sogouime, needlib is libsogouime.so, and an entry such as
     * lib/<abi>/libsogouime.so matches as long as its path does not contain the skipped folder.
     */
    public static boolean extractLib(Context context, String libname, String targetfolder) {
        String apkfilepath = context.getApplicationInfo().publicSourceDir;
        // entries under this ABI folder are skipped
        String rubbishDir = CpuArchUtils.is64Bit() ? Environment.SO_LIB_ARMEABI : Environment.SO_LIB_ARM64V8A;
        File f = new File(apkfilepath);
        ZipInputStream inputStream = null;
        try {
            String needlib = getLibFileName(libname);
            inputStream = new ZipInputStream(new FileInputStream(f));
            while (true) {
                ZipEntry zipEntry = inputStream.getNextEntry();
                if (zipEntry == null) {
                    return false;
                }
                if (!zipEntry.isDirectory()) {
                    String dlfilepath = zipEntry.getName();
                    if (!dlfilepath.contains(rubbishDir) && dlfilepath.startsWith("lib") && dlfilepath.contains(needlib)) {
                        Logger.log("DynamicLibManager", " to handle file " + dlfilepath);
                        if (!ensureDir(targetfolder)) {
                            return false;
                        }
                        // The zip stream is positioned at this entry, so reads stop at the entry's
                        // end and only its bytes are copied.
                        boolean copyFileSuccess = copyStreamToFile(inputStream, targetfolder, needlib);
                        Logger.log("DynamicLibManager", "copyDLFileToLib libname= " + libname + " targetpath=" + targetfolder + "   copyFileSuccess?" + copyFileSuccess);
                        return copyFileSuccess;
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            Logger.log("DynamicLibManager", " copyDLFileToLib NotFoundException ");
            e.printStackTrace();
            return false;
        } catch (Exception e2) {
            Logger.log("DynamicLibManager", " copyDLFileToLib Exception ");
            Log.e("DynamicLibManager", e2.toString());
            Log.e("DynamicLibManager", Log.getStackTraceString(e2));
            return false;
        } finally {
            Logger.log("DynamicLibManager", " copyDLFileToLib finally ");
            // Runs on every exit, including the early returns inside the loop, so the APK file
            // handle is released.
            StreamUtil.closeStream(inputStream);
        }
    }

    /**
     * Writes everything left in the stream to dir + filename, with no separator added, replacing
     * any existing file. A null or empty argument returns false without touching disk. An
     * IOException is logged and rethrown after both streams are closed.
     */
    static boolean copyStreamToFile(InputStream inputStream, String dir, String filename) throws IOException {
        if (inputStream == null || dir == null || dir.equals("") || filename == null || filename.equals("")) {
            return false;
        }
        Logger.log("DynamicLibManager", "copyDLFileWithSize");
        boolean flag = false;
        BufferedOutputStream bos = null;
        FileOutputStream fileOutputStream = null;
        try {
            String fullpath = dir + filename;
            Logger.log("DynamicLibManager", "copyDLFileWithSize fullPath=" + fullpath);
            File ftarget = new File(fullpath);
            if (ftarget.exists() && ftarget.isFile()) {
                ftarget.delete();
            }
            fileOutputStream = new FileOutputStream(fullpath);
            bos = new BufferedOutputStream(fileOutputStream, copyBuffer.length);
            while (true) {
                int numread = inputStream.read(copyBuffer, 0, copyBuffer.length);
                // read returns -1 at the end of the current zip entry, which ends the loop.
                if (numread <= 0) {
                    break;
                }
                bos.write(copyBuffer, 0, numread);
            }
            bos.flush();
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            StreamUtil.closeStream(bos);
            StreamUtil.closeStream(fileOutputStream);
        }
        return flag;
    }

    /**
     * Updates one library's bits in the value kept under SettingManager's last version code.
     * Success ORs the mask in; failure clears it and then sets bit 0 again.
     */
    private static void saveLibFlag(String libName, Boolean save) {
        Integer flag = libFlags.get(libName);
        loadFlags = SettingManager.getInstance(SogouAppApplication.getAppContext()).getLastVersionCode();
        if (save.booleanValue()) {
            loadFlags |= flag.intValue();
        } else {
            // Example: a stored 7 and a failing sogouime (mask 3) give 7 & ~3 = 4, then 4 | 1 = 5.
            // Bit 0 stays set after any update.
            loadFlags = (loadFlags & (flag.intValue() ^ -1)) | 1;
        }
        SettingManager.getInstance(SogouAppApplication.getAppContext()).setLastVersionCode(loadFlags);
    }
}
