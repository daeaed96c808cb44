package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Marks the crash log with the given crash time as sent: the file "crash_send_done.<time>" is
 * written off the caller's thread, which is what hasPendingSend looks for.
 */
class DelayedSendTask implements Runnable {
    final CrashLogManager manager;
    final long crashTime;

    DelayedSendTask(CrashLogManager manager, long crashTime) {
        this.manager = manager;
        this.crashTime = crashTime;
    }

    @Override
    public void run() {
        File marker = new File(manager.getSendDonePath() + "." + crashTime);
        try {
            File dir = marker.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            marker.createNewFile();
        } catch (IOException e) {
            android.util.Log.w("JavaCrashLog", "cannot mark the crash log sent: " + e);
        }
    }
}
