/*
 * Handles uncaught exceptions by turning the stack trace into a crash record. It updates crash
 * counters and saves statistics, appends keyboard state, theme, input type and a few pending
 * values to the trace, and stores the line through CrashLogManager. It then opens the feedback
 * screen only when the crash is in the main process, and ends the process. Counters and the log
 * are written before the process is killed, so nothing after the kill runs.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sohu.inputmethod.settings.LogFeedBackActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕获未经处理的异常情况的处理器
 * 这个类的处理流程 <code>
 * 1. 捕获异常，获知异常堆栈信息：Throwable ex
 * 2. 构造Intent，添加异常堆栈文本内容：String stracktrace
 * 3. 界面抛出用户提交问题的界面 LogFeedBackActivity.class
 * </code>
 */
public class CrashReporter
        implements Thread.UncaughtExceptionHandler {

    private Context context;

    public CrashReporter(Context context) {
        this.context = SogouAppApplication.getAppContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        String stracktrace = sw.toString();
        pw.close();

        // 异常信息处理
        boolean isLoadException = true;
        // A native link failure has VersionStore delete files based on the trace; it counts as a
        // load exception unless the trace also mentions IMEInterface.
        if (stracktrace.contains("UnsatisfiedLinkError")) {
            VersionStore.getInstance(context).deleteUnusedFilesFor(stracktrace);
            isLoadException = !stracktrace.contains("IMEInterface");
        }

        // NullPointerException is checked first, so a trace mentioning both kinds raises only the
        // null-pointer counter.
        if (stracktrace.contains("NullPointerException"))
            StatisticsData.getInstance(context).nullPointerCrashCount++;
        else if (stracktrace.contains("OutOfMemoryError"))
            StatisticsData.getInstance(context).outOfMemoryCrashCount++;

        // 添加统计信息
        StatisticsData.getInstance(context).crashCount++;
        StatisticsData.getInstance(context).saveCrashInfo(isLoadException, true);
        MiAdStatisticStore.getInstance(context).save();

        // 获取输入法所处界面状态日志
        String KEYBOARD_STATE = "||||KeyboardState=" + SogouIME.keyboardState;
        String inputMethodName = SettingManager.getInstance(context).getInputMethodName();
        String THEME_NAME = "||||CurrentTheme=" + inputMethodName;
        String IME_TYPE = "||||IMEType=" + StatisticsData.getInstance(context).imeType;
        stracktrace += KEYBOARD_STATE;
        stracktrace += THEME_NAME;
        stracktrace += IME_TYPE;

        // 处理adselect的问题
        if (SettingManager.getInstance(context).getShowTips()) {
            SharedPreferences sPrefs = PreferenceManager
                    .getDefaultSharedPreferences(context);
            final String PREFERENCE_KEY_ADSELECT_PIPPOBASEURL = context
                    .getString(R.string.preference_key_adselect_pippobaseurl);
            String s = sPrefs
                    .getString(PREFERENCE_KEY_ADSELECT_PIPPOBASEURL, null);
            // The stored value is appended once and then cleared, so it does not repeat in the
            // next crash report.
            if (s != null && !s.equals("")) {
                stracktrace += s;
                SharedPreferences.Editor editor = sPrefs.edit();
                editor.putString(PREFERENCE_KEY_ADSELECT_PIPPOBASEURL, null);
                editor.apply();
            }
        }

        // The last committed text is likewise appended once and then cleared.
        if (SogouIME.lastCommitText != null) {
            stracktrace += SogouIME.lastCommitText;
            SogouIME.lastCommitText = null;
        }

        // 添加头部信息
        String log = "log=versionCode="
                + SettingManager.getInstance(context).getVersionCodeAsString()
                + ", versionName="
                + SettingManager.getInstance(context).getVersionName() + ", buildId="
                + SettingManager.getInstance(context).getAccountName() + ", apiLevel="
                + Build.VERSION.SDK_INT + ",\n" + stracktrace;

        // 打印信息
        Log.e("+++++beyond+++++", "[uncaughtException]-" + log);

        // 存储崩溃信息，设置提交标记
        long m_time = System.currentTimeMillis();
        // The stored record is built from the trace alone; the version header above goes only to
        // the log output. This copy gets the SendDelay marker, while the feedback screen receives
        // the same line with the FBActivity marker and the same timestamp.
        String result = CrashLogManager.getInstance().buildCrashLogLine(stracktrace, m_time);
        CrashLogManager.getInstance().setCrashLog(result + "||||SendDelay");

        // 判定进程名称是否一致，保证当前的异常信息属于当前进程
        boolean isMainProcess = false;
        // Only a process whose name equals the package name opens the feedback screen; other
        // processes just record the crash.
        if (SogouAppApplication.getProcessName() != null && SogouAppApplication.getProcessName().equals(context.getPackageName())) {
            isMainProcess = true;
        }

        // 启动反馈界面，提交问题
        if (isMainProcess) {
            Intent intent = new Intent(context, LogFeedBackActivity.class);
            intent.putExtra("Logs", result + "||||FBActivity");
            intent.putExtra("M_Time", m_time);
            // NEW_TASK is required to start an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // 直接杀死进程
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
