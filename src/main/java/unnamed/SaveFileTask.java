/*
 * Writes ClipboardHistory.savedJson to the history file, then promotes pendingJson to savedJson
 * and queues another save if text was waiting, so writes chain until nothing waits. Finally it
 * decrements pendingTasks under the class lock, shutting the executor down at zero.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.concurrent.Callable;

class SaveFileTask implements Callable<Boolean> {
    final ClipboardHistory owner;

    SaveFileTask(ClipboardHistory owner) {
        this.owner = owner;
    }

    @Override
    public Boolean call() {
        return saveToFile();
    }

    public Boolean saveToFile() {
        File baseDir = SogouAppApplication.mAppContxet.getFilesDir();
        File file = new File(baseDir, "sogou_clipboard");
        FileOperator.writeText(owner.savedJson, file.getPath());
        owner.savedJson = owner.pendingJson;
        owner.pendingJson = null;
        // flushPending runs before this task's decrement, so the count stays above zero and the
        // executor is not shut down under the queued save.
        if (owner.savedJson != null) {
            owner.flushPending();
        }
        synchronized (ClipboardHistory.class) {
            boolean needShutdown = --owner.pendingTasks <= 0;
            if (needShutdown) {
                owner.executor.shutdownNow();
                owner.executor = null;
            }
        }
        return true;
    }
}
