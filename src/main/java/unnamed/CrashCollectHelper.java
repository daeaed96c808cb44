/*
 * Wraps the CrashCollect singleton in static methods that do nothing and return -1 unless
 * collection has been switched on through setEnabled. Each start method checks the flag and its
 * arguments, turns the strings into char arrays with explicit lengths, and hands them to the
 * singleton before calling its init method. The return code is 0 for success or -1 for disabled or
 * null input.
 */
package unnamed;

import com.evrovan.crash.CrashCollect;

public class CrashCollectHelper {
    /**
     * Assigned by setLogDir; startCrashCollect reads its own parameter of the same name, which
     * shadows this field.
     */
    private static String logDir = null;
    /**
     * Starts false, so every public method returns -1 until setEnabled(true) has been called.
     */
    private static boolean enabled = false;

    public static void setLogDir(String dir) {
        logDir = dir;
    }

    /**
     * Returns 0 once the save path is set and init is called, without checking init's outcome. It
     * returns -1 when disabled or when logDir is null.
     */
    public static int startCrashCollect(String logDir) {
        int ret = 0;
        if (!enabled) {
            ret = -1;
        } else {
            if (logDir != null) {
                // The singleton takes a char array plus its length rather than a String. For
                // "/a/b" that is 4 chars and length 4.
                char[] path = logDir.toCharArray();
                CrashCollect.getInstance().setCrashLogSavePath(path, path.length);
                CrashCollect.getInstance().initCrashCollect();
            } else {
                ret = -1;
            }
        }
        return ret;
    }

    /**
     * Both packageName and anrDir must be non-null, or nothing is sent and -1 comes back. The
     * package name and save path are set before initAnrCollect runs.
     */
    public static int startAnrCollect(String packageName, String anrDir) {
        int ret = 0;
        if (!enabled) {
            ret = -1;
        } else {
            if (packageName != null && anrDir != null) {
                char[] st = packageName.toCharArray();
                CrashCollect.getInstance().setPackageName(st, st.length);
                st = anrDir.toCharArray();
                CrashCollect.getInstance().setAnrLogSavePath(st, st.length);
                CrashCollect.getInstance().initAnrCollect();
            } else {
                ret = -1;
            }
        }

        return ret;
    }

    /**
     * Returns -1 when disabled or when infoString is null; otherwise it passes on the singleton's
     * own return value.
     */
    public static int postHeadInfo(String infoString) {
        int ret = -1;
        if (!enabled || infoString == null) {
            ret = -1;
        } else {
            char[] st = infoString.toCharArray();
            ret = CrashCollect.getInstance().postHeadInfoToNative(st, st.length);
        }
        return ret;
    }

    /**
     * When enabled, the result of setNativeCollectSwitch is returned unchanged; when disabled, the
     * singleton is never touched.
     */
    public static int setNativeCollect(int duration, boolean saveFile) {
        int ret = -1;
        if (!enabled) {
            ret = -1;
        } else {
            ret = CrashCollect.getInstance().setNativeCollectSwitch(duration, saveFile);
        }
        return ret;
    }

    /**
     * The class name qualifies the static field because the parameter has the same name.
     */
    public static void setEnabled(boolean enabled) {
        CrashCollectHelper.enabled = enabled;
    }
}
