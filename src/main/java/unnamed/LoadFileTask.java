/*
 * Reads the clipboard history file on the executor thread, parses it through the owning
 * ClipboardHistory and passes the list to the callback. A missing file or unparsable JSON delivers
 * null instead. After the callback returns, the task decrements the shared pendingTasks count.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;
import com.sohu.util.FileOperator;

import java.io.File;
import java.util.List;

import org.json.JSONException;

class LoadFileTask implements Runnable {

    final ClipboardHistory owner;
    final ClipsLoadCallback callback;

    LoadFileTask(ClipboardHistory owner, ClipsLoadCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }


    @Override
    public void run() {
        File baseDir = SogouAppApplication.mAppContxet.getFilesDir();
        File file = new File(baseDir, "sogou_clipboard");
        List<ClipItem> list;
        String json;
        if (!file.exists()) {
            if (callback != null) {
                callback.onLoaded(null);
            }
            finishTask();
            return;
        }
        json = FileOperator.readFileContent(file);

        try {
            list = owner.parseJson(json);
            if (callback != null) {
                callback.onLoaded(list);
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onLoaded(null);
            }
        }

        finishTask();
    }

    /** The last pending task shuts the executor down. */
    private void finishTask() {
        synchronized (ClipboardHistory.class) {
            // The decrement and the zero test happen under the class lock, so they cannot
            // interleave with a submit that increments the count.
            boolean needShutDown = --owner.pendingTasks <= 0;
            if (needShutDown) {
                owner.executor.shutdownNow();
                owner.executor = null;
            }
        }
    }
}
