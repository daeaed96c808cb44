// Stand-in for the native crash and ANR collector (libcrash_collect): keeps the paths and switches the
// app hands it; no native handler is installed, so no native crash log is ever written.
package com.evrovan.crash;

public class CrashCollect {

    private static final CrashCollect INSTANCE = new CrashCollect();

    private String crashLogPath;
    private String anrLogPath;
    private String packageName;
    private String headInfo;
    private int collectDuration;
    private boolean saveFile;

    public static CrashCollect getInstance() {
        return INSTANCE;
    }

    public void setCrashLogSavePath(char[] path, int length) {
        crashLogPath = new String(path, 0, length);
    }

    public void initCrashCollect() {
    }

    public void setPackageName(char[] name, int length) {
        packageName = new String(name, 0, length);
    }

    public void setAnrLogSavePath(char[] path, int length) {
        anrLogPath = new String(path, 0, length);
    }

    public void initAnrCollect() {
    }

    /** Returns 0 once the head info is kept, -1 for an empty one. */
    public int postHeadInfoToNative(char[] info, int length) {
        if (length <= 0) {
            return -1;
        }
        headInfo = new String(info, 0, length);
        return 0;
    }

    public int setNativeCollectSwitch(int duration, boolean save) {
        collectDuration = duration;
        saveFile = save;
        return 0;
    }
}
