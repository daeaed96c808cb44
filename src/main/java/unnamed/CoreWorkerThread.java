/*
 * Runs background jobs on a dedicated looper thread and stops that thread once no posted jobs
 * remain. Callers pass jobs to enqueue, which starts the thread on first use and keeps jobs in
 * queuedJobs until onLooperPrepared creates the WorkerJobHandler and posts them. Each job becomes
 * a Message whose what is the job type and whose data holds the job under the key "job".
 * pendingJobs counts posted messages; the handler decrements it after each job and then calls
 * finishIfIdle, which quits the looper at zero. writeImproveLog is one such job and is called by
 * the handler on this thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sohu.inputmethod.internet.NetWorkSettingInfoManager;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.util.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class CoreWorkerThread extends HandlerThread {

    /**
     * Read by WorkerJobHandler for every job; cancelAll sets it to null, so any job run afterwards
     * receives a null context.
     */
    Context context;
    private Handler jobHandler;
    /**
     * Holds jobs accepted before the handler exists, and also serves as the lock that makes
     * handler creation and enqueue's check-then-send a single step.
     */
    private ArrayList<CoreWorkerJob> queuedJobs;
    /**
     * volatile so that finishIfIdle sees counts written from both caller threads (in send) and the
     * worker thread (in the handler).
     */
    volatile int pendingJobs;

    public CoreWorkerThread(Context context) {
        super("SogouCoreWorker");

        this.context = context;
        queuedJobs = new ArrayList<CoreWorkerJob>();
        jobHandler = null;
    }

    @Override
    protected void onLooperPrepared() {
        // Reset before draining the queue, so the count covers only messages posted to this
        // looper.
        pendingJobs = 0;
        // Because the handler is assigned while this lock is held, an enqueue either sees null and
        // adds to the queue, or sees the handler and sends directly, so no job falls between the
        // two.
        synchronized (queuedJobs) {
            jobHandler = new WorkerJobHandler(CoreWorkerThread.this, getLooper());
            dispatchJobs(queuedJobs);
        }
    }

    /**
     * Appends one gzip member to improve.gz holding the job's first argument (or an empty string),
     * encrypted and ended with "|||". When the file does not exist yet, four encrypted header
     * entries (passport, density, location, screen inches) are placed in front of it. The callback
     * gets 0 after the write and -1 on any exception.
     */
    void writeImproveLog(CoreWorkerJob task) {
        String log = task.arguments == null ? "" : task.arguments.get(0);
        log = NetWorkSettingInfoManager.encryptData(log) + "|||";
        File f = new File(Environment.USERINPUT_UPLOAD_FILE + "improve.gz");
        GZIPOutputStream os = null;
        FileOutputStream fos = null;
        StringReader sr = null;
        try {
            if (!f.exists()) {
                f.createNewFile();
                StringBuilder sb = new StringBuilder();
                sb.append("sohupassport=").append(
                        SettingManager.getInstance(context).getSohuPassport()).append("\n");

                StringBuilder sb2 = new StringBuilder();
                sb2.append("screenDensity=").append(
                        Environment.getFractionBaseDensity(context)).append("\n");

                StringBuilder sb3 = new StringBuilder();
                sb3.append("lbs=").append(
                        CellDictStore.getInstance(context).getLocationInfo()).append("\n");

                StringBuilder sb4 = new StringBuilder();
                sb4.append("inch=").append(Environment.getScreenInches(context)).append("\n");

                log = NetWorkSettingInfoManager.encryptData(sb.toString()) + "|||"
                        + NetWorkSettingInfoManager.encryptData(sb2.toString()) + "|||"
                        + NetWorkSettingInfoManager.encryptData(sb3.toString()) + "|||"
                        + NetWorkSettingInfoManager.encryptData(sb4.toString()) + "|||" + log;
                sb.setLength(0);
                sb2.setLength(0);
                sb3.setLength(0);
                sb4.setLength(0);
            }

            // Size cap: a file at or above 102400 bytes is left unchanged, and the job still
            // reports success.
            if (f.length() < 100 * 1024) {
                fos = new FileOutputStream(f, true);
                // Each call wraps the appended bytes in a new GZIPOutputStream, so the file
                // becomes a series of concatenated gzip members, which standard gzip readers
                // decompress as one stream.
                os = new GZIPOutputStream(fos);

                sr = new StringReader(log);
                char[] buf = new char[1024];
                int length = 0;

                while ((length = sr.read(buf)) != -1) {
                    // Chunks of up to 1024 chars are encoded with the platform default charset.
                    os.write(String.valueOf(buf, 0, length).getBytes());
                }
                // flush alone does not finish the gzip member; the trailer is written only when
                // the stream is finished or closed.
                os.flush();
            }
            // Stores the file size after the write in a static field on the IME class, whether or
            // not anything was appended.
            SogouIME.lastUpdateTime = f.length();

            if (task.callback != null) {
                task.callback.onResult(0, null, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (task.callback != null) {
                task.callback.onResult(-1, null, context);
            }
        } finally {
            // Closed in order: the gzip stream first, then the underlying file stream, then the
            // reader.
            StreamUtil.closeStream(os);
            StreamUtil.closeStream(fos);
            StreamUtil.closeStream(sr);
        }
    }

    /**
     * Called only from onLooperPrepared under the queue lock; each job is marked sent after it is
     * posted.
     */
    private void dispatchJobs(List<CoreWorkerJob> tasks) {
        if (tasks == null || tasks.size() == 0) {
            return;
        }
        int size = tasks.size();
        for (int i = 0; i < size; i++) {
            CoreWorkerJob task = tasks.get(i);
            send(task);
            task.sent = true;
        }
    }

    /**
     * Replaces rather than duplicates. A message of the same type that is still waiting is
     * removed, and pendingJobs drops by one before the new message is posted, so the newest job of
     * a type wins. Example: two type-9 jobs sent before the first runs leave one message and
     * pendingJobs at 1.
     */
    private void send(CoreWorkerJob task) {
        Message msg = null;
        if (jobHandler.hasMessages(task.type)) {
            jobHandler.removeMessages(task.type);
            --pendingJobs;
        }
        msg = jobHandler.obtainMessage(task.type);
        Bundle b = new Bundle();
        b.putSerializable("job", task);
        msg.setData(b);
        // sendMessage returns false when the looper is exiting, and the count rises only for
        // messages actually queued.
        if (jobHandler.sendMessage(msg)) {
            ++pendingJobs;
        }
    }

    /**
     * Returns true when the job was queued or posted. If the thread is alive, the job is queued
     * while the handler is not ready and posted once it is. If the thread has not started (handler
     * still null), the job is queued and the thread started. If the thread has ended after
     * creating a handler, the result is false, because a HandlerThread cannot be restarted.
     */
    public boolean enqueue(CoreWorkerJob task) {
        if (isAlive()) {
            synchronized (queuedJobs) {
                if (jobHandler == null) {
                    queuedJobs.add(task);
                } else {
                    send(task);
                }
            }
            return true;
        } else if (jobHandler == null) {
            queuedJobs.add(task);
            try {
                // Thread.start throws IllegalThreadStateException for a thread that was already
                // started, which is reported as false.
                start();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Called by the handler after every job. When no messages are pending, it resets and drops any
     * jobs still queued and quits the looper, after which the thread ends.
     */
    public void finishIfIdle() {
        if (pendingJobs == 0) {
            int size = queuedJobs.size();
            for (int i = 0; i < size; i++) {
                CoreWorkerJob task = queuedJobs.get(i);
                task.reset();
            }
            queuedJobs.clear();
            quit();
        }
    }

    /**
     * Does not quit the looper or remove posted messages; it only drops the context and resets the
     * queued jobs that were not yet posted.
     */
    public void cancelAll() {
        context = null;
        int size = queuedJobs.size();
        for (int i = 0; i < size; i++) {
            CoreWorkerJob task = queuedJobs.get(i);
            if (task != null) {
                task.reset();
            }
        }
        queuedJobs.clear();
    }

}
