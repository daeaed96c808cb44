/*
 * Sets up process-wide state when the application starts: the application context, the name of the
 * current process, and whether storage goes through a device-protected context. onCreate must run
 * before getAppContext, and before readProcessName falls back to the ActivityManager, since both
 * use mAppContxet. The crash reporter becomes the default uncaught-exception handler in every
 * process except the one with the ":feedback" suffix.
 */
package com.sohu.inputmethod.sogou.xiaomi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.sohu.util.StreamUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import unnamed.CrashReporter;

public class SogouAppApplication  extends Application {
    public static boolean useDeviceProtectedStorage;
    public static boolean initialized;
    public static boolean debugMode;
    public static Context mAppContxet = null;

    private static String processName = null;
    public static String packageName = "com.sohu.inputmethod.sogou.xiaomi";

    @Override
    public void onCreate() {
        super.onCreate();

        initialized = false;
        debugMode = false;
        mAppContxet = getApplicationContext();
        processName = readProcessName();

        // Above API 23, an unwritable files directory makes getAppContext return the
        // device-protected storage context; at or below it the normal context is always used.
        if (Build.VERSION.SDK_INT > 23) {
            boolean filesDirWritable = isFilesDirWritable(mAppContxet);
            useDeviceProtectedStorage = !filesDirWritable;
        }else{
            useDeviceProtectedStorage = false;
        }

        // Example: a process named com.sohu.inputmethod.sogou.xiaomi:feedback skips the handler,
        // while the main process gets it.
        if(!processName.equals("com.sohu.inputmethod.sogou.xiaomi:feedback")){
            Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
        }
    }

    public static Context getAppContext(){
        if(useDeviceProtectedStorage)
            return mAppContxet.createDeviceProtectedStorageContext();
        else
            return  mAppContxet;
    }
    public static boolean isFilesDirWritable(Context context) {
        // Default path, used only if getFilesDir throws.
        String path = "/data/user/0/com.sohu.inputmethod.sogou.xiaomi/files";
        try {
            path = context.getFilesDir().getAbsolutePath();
        } catch (Exception e) {

        }
        File file = new File(path);
        // A missing directory is created first, and then its writability is returned.
        if (file != null && !file.exists()) {
            file.mkdirs();
            return file.canWrite();
        } else if (file != null && file.exists()) {
            return file.canWrite();
        }
        return false;
    }
    /**
     * Caches the result in the static field, which onCreate also fills on start.
     */
    public static String getProcessName() {
        if (processName == null) {
            processName = readProcessName();
        }
        return processName;
    }

    private static String readProcessName() {
        int pId = android.os.Process.myPid();
        String processName;
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader br = null;
        InputStreamReader isr = null;
        FileInputStream fis = null;
        try {
            try {
                // cmdline holds the NUL-separated arguments. Reading stops at the first byte that
                // is 0, or at the -1 end of stream, so only the first argument, the process name,
                // is kept.
                fis = new FileInputStream("/proc/" + pId + "/cmdline");
                // ISO-8859-1 maps each byte to exactly one char, so the byte-by-byte append keeps
                // the name intact.
                isr = new InputStreamReader(fis, "iso-8859-1");
                br = new BufferedReader(isr);
                int c;
                while ((c = br.read()) > 0) {
                    stringBuilder.append((char) c);
                }
                return stringBuilder.toString();
            } catch (Throwable e) {
                // fall back to the running processes known to the activity manager
            }
            // This local shadows the static cache and stays "" when no running process matches the
            // pid.
            processName = "";
            ActivityManager activityManager = (ActivityManager) mAppContxet.getSystemService("activity");
            if (activityManager != null) {
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                if (processes != null && !processes.isEmpty()) {
                    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
                    while (iterator.hasNext()) {
                        ActivityManager.RunningAppProcessInfo info = iterator.next();
                        if (info.pid == pId) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        } finally {
            // Runs on both the early return and the fallback path, closing the reader first and
            // the raw stream last.
            StreamUtil.closeStream(br);
            StreamUtil.closeStream(isr);
            StreamUtil.closeStream(fis);
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }
}
