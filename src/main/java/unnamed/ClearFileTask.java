/*
 * Deletes the stored clipboard history file on the history's single-thread executor. Then, under
 * the ClipboardHistory class lock, it counts itself finished and shuts the executor down if no
 * submitted task is still pending.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.io.File;

class ClearFileTask implements Runnable {
    final ClipboardHistory owner;

    ClearFileTask(ClipboardHistory owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        File baseDir = SogouAppApplication.mAppContxet.getFilesDir();
        File file = new File(baseDir, "sogou_clipboard");
        if (file.exists()) {
            file.delete();
        }

        synchronized (ClipboardHistory.class) {
            owner.pendingTasks--;
            if (owner.pendingTasks <= 0) {
                owner.executor.shutdownNow();
                owner.executor = null;
            }
        }
    }
}
