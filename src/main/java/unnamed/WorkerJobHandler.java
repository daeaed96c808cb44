/*
 * Runs jobs posted by CoreWorkerThread on its looper, choosing the work by the message's what and
 * reading the job from the "job" bundle entry. After each message it calls finishIfIdle, so the
 * worker quits once its pending count reaches zero. Results reach the job's callback as an integer
 * code plus optional bytes, and messages that arrive once the thread is no longer alive are
 * dropped.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.util.FileOperator;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

class WorkerJobHandler extends Handler {
    final CoreWorkerThread worker;

    WorkerJobHandler(CoreWorkerThread worker, Looper looper) {
        super(looper);
        this.worker = worker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (worker.isAlive()) {
            CoreWorkerJob task = (CoreWorkerJob) msg.getData().getSerializable("job");
            switch (msg.what) {
                case 1:
                    // Types 1, 2 and 9 need a job and decrement pendingJobs only when one is
                    // present; types 3, 4, 7 and 8 decrement it in every case.
                    if (task != null) {
                        // The loader writes its output into this 4096-byte buffer, and the whole
                        // array is passed to the callback along with the result code.
                        byte[] buffer = new byte[4096];
                        int result = CellDictLoader.loadCellDicts(worker.context,
                                task.arguments, buffer);
                        if (task.callback != null) {
                            task.callback.onResult(result, buffer, worker.context);
                        }
                        worker.pendingJobs--;
                    }
                    break;

                case 2:
                    if (task != null) {
                        byte[] buffer = new byte[4];
                        Arrays.fill(buffer, (byte) 0x00);
                        // Builds the extended dictionary into a four-byte buffer, which reaches
                        // the callback together with the result code.
                        int result = CellDictLoader.buildExtCellDict(worker.context, buffer);
                        if (task.callback != null) {
                            task.callback.onResult(result, buffer, worker.context);
                        }
                        worker.pendingJobs--;
                    }
                    break;

                case 3:
                    worker.pendingJobs--;
                    break;

                case 4:
                    // Releases the cell dictionary manager; no callback is made.
                    CellDictManager.release();
                    worker.pendingJobs--;
                    break;

                case 7:
                    // 清空模板目录后重新解压内置模板
                    String prefix = Environment.getInstance(worker.context).FLX_INTERNAL_TEMPLATE_STORE_PATH;
                    FileOperator.deleteFile(
                            new File(prefix), (FileFilter) null);
                    Context context = worker.context;
                    LoadResult loadResult = CardTemplateLoader.loadFromAssets(context, Environment.getInstance(worker.context).FLX_INTERNAL_TEMPLATE_STORE_PATH, "fanlingxi.zip");
                    if (task != null && task.callback != null) {
                        task.callback.onResult(loadResult.ordinal(), null, worker.context);
                    }
                    worker.pendingJobs--;
                    break;

                case 8:
                    // tryLock does not wait: if another thread holds the template lock, the job is
                    // skipped without a callback but is still counted as done.
                    if (CardTemplateLoader.lock.tryLock()) {
                        try {
                            StringBuilder sb = new StringBuilder();
                            sb.setLength(0);
                            String wcId = String.valueOf(SettingManager.getInstance(worker.context)
                                    .getTemplateConfigId());
                            if (CardTemplateLoader.loadCategoryConfig(worker.context, sb, wcId) == LoadResult.LOAD_SUCCESS) {
                                // The callback fires only on success with a non-empty
                                // configuration, and receives code 0 with the text as bytes in the
                                // default charset.
                                if (task != null && task.callback != null && sb.length() > 0) {
                                    task.callback.onResult(0, sb.toString().getBytes(),
                                            worker.context);
                                }
                            }
                        } finally {
                            // Unlocked in finally, so a failure while loading cannot leave the
                            // lock held.
                            CardTemplateLoader.lock.unlock();
                        }
                    }
                    worker.pendingJobs--;
                    break;

                case 9:
                    if (task != null) {
                        worker.writeImproveLog(task);
                        worker.pendingJobs--;
                    }
                    break;
            }

            // Runs after every message; finishIfIdle quits the looper only when pendingJobs is 0.
            worker.finishIfIdle();
        }
    }
}
