package com.sohu.inputmethod.internet;

import android.content.Context;

import com.sohu.inputmethod.sogou.xiaomi.Environment;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BackgroundTask;
import unnamed.TaskCallback;
import unnamed.ForegroundWindowListener;

/**
 * Runs the app's network requests one at a time on a worker thread, in queue order (higher
 * priority first). A request's callback is prepared, worked and then finished, or cancelled when
 * the request was cancelled meanwhile. A registered foreground window follows the request that is
 * running.
 */
public class BackgroundService {

    private static BackgroundService instance;

    private final Context context;
    private final ArrayList<BackgroundTask> queue = new ArrayList<BackgroundTask>();
    // the earliest start of the requests of a type, set by scheduleTask
    private final HashMap<Integer, Long> holdUntil = new HashMap<Integer, Long>();
    private BackgroundTask running;
    private ForegroundWindowListener foregroundWindow;
    private Thread worker;
    private HttpClient httpClient;

    private BackgroundService(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** One service per application, as Environment: a new application (process) gets its own queue. */
    public static synchronized BackgroundService getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new BackgroundService(context);
        }
        return instance;
    }

    /** queues the request and starts the worker; answers its place (1 = next to run), 0 for none */
    public int postRequest(BackgroundTask task) {
        if (task == null) return 0;
        int place;
        synchronized (this) {
            task.service = this;
            task.addStatus(BackgroundTask.STATUS_READY);
            int i = 0;
            while (i < queue.size() && queue.get(i).getPriority() >= task.getPriority()) i++;
            queue.add(i, task);
            place = i + 1;
            notifyAll();
        }
        startWork();
        return place;
    }

    public synchronized void startWork() {
        if (worker != null && worker.isAlive()) return;
        worker = new Thread(new Runnable() {
            public void run() {
                work();
            }
        }, "BackgroundService");
        worker.start();
    }

    /** requests of this type start no earlier than at (wall-clock milliseconds) */
    public synchronized void scheduleTask(int type, long at) {
        holdUntil.put(type, at);
        notifyAll();
    }

    private synchronized BackgroundTask next() {
        while (true) {
            long now = System.currentTimeMillis();
            long wake = Long.MAX_VALUE;
            for (int i = 0; i < queue.size(); i++) {
                BackgroundTask t = queue.get(i);
                Long hold = holdUntil.get(t.getType());
                if (hold == null || hold <= now) {
                    queue.remove(i);
                    running = t;
                    return t;
                }
                wake = Math.min(wake, hold);
            }
            if (queue.isEmpty()) {
                worker = null;
                return null;
            }
            try {
                wait(Math.max(1, wake - now));
            } catch (InterruptedException e) {
                worker = null;
                return null;
            }
        }
    }

    private void work() {
        BackgroundTask task;
        while ((task = next()) != null) {
            run(task);
            synchronized (this) {
                running = null;
            }
        }
    }

    private void run(BackgroundTask task) {
        TaskCallback cb = task.getCallback();
        task.addStatus(BackgroundTask.STATUS_RUNNING);
        if (cb != null) {
            ForegroundWindowListener window;
            synchronized (this) {
                window = foregroundWindow;
            }
            if (window != null) cb.setForegroundWindowListener(window);
            HttpClient client = client();
            try {
                // A request marked cancelled before it was queued runs in the background
                // (BaseNetRequest.onPrepare); one cancelled while waiting left the queue in cancelTask.
                cb.onPrepare(client, task);
                cb.onWork(client, task);
                cb.onFinish(client, task);
                task.notifyFinish();
            } catch (RuntimeException e) {
                cb.onError(client, task);
            }
        }
        task.addStatus(BackgroundTask.STATUS_FINISHED);
    }

    private synchronized HttpClient client() {
        if (httpClient == null) {
            httpClient = new DefaultHttpClient();
        }
        return httpClient;
    }

    /** cancels a request: a waiting one leaves the queue, a running one is told to stop */
    public void cancelRequest(BackgroundTask task) {
        if (task != null) task.setCanceled(true);
    }

    /** called by a request that was set cancelled */
    public void cancelTask(BackgroundTask task) {
        boolean wasQueued;
        synchronized (this) {
            wasQueued = queue.remove(task);
        }
        if (wasQueued) {
            task.addStatus(BackgroundTask.STATUS_CANCELED);
            TaskCallback cb = task.getCallback();
            if (cb != null) cb.onCancel(client(), task);
        } else if (task == running && task.getCallback() != null) {
            task.getCallback().onSwitchToBackground(task);
        }
    }

    /** called by a request whose cancel mark was cleared: it runs (again) unless it is running */
    public void requeueTask(BackgroundTask task) {
        synchronized (this) {
            if (task == running || queue.contains(task)) {
                if (task == running && task.getCallback() != null) task.getCallback().onSwitchToForeground(task);
                return;
            }
        }
        postRequest(task);
    }

    /** drops the waiting requests of a type, except keep */
    public synchronized void clearQueue(BackgroundTask keep, int type) {
        for (int i = queue.size() - 1; i >= 0; i--) {
            BackgroundTask t = queue.get(i);
            if (t != keep && t.getType() == type) {
                queue.remove(i);
                t.addStatus(BackgroundTask.STATUS_CANCELED);
            }
        }
    }

    // The running request counts as position 0 and the waiting ones follow; -1 when absent.

    private synchronized ArrayList<BackgroundTask> all() {
        ArrayList<BackgroundTask> list = new ArrayList<BackgroundTask>();
        if (running != null) list.add(running);
        list.addAll(queue);
        return list;
    }

    public int indexOfRequest(BackgroundTask task) {
        return all().indexOf(task);
    }

    public int findRequest(int type) {
        ArrayList<BackgroundTask> list = all();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) return i;
        }
        return -1;
    }

    /** the field code that compares a task's label; other codes compare its url */
    public static final int FIELD_LABEL = 7;

    /** a request of the type whose label (field 7) or url (other fields) is value */
    public int findRequest(int type, int field, String value) {
        ArrayList<BackgroundTask> list = all();
        for (int i = 0; i < list.size(); i++) {
            BackgroundTask t = list.get(i);
            String v = field == FIELD_LABEL ? t.getLabel() : t.getUrl();
            if (t.getType() == type && (value == null ? v == null : value.equals(v))) return i;
        }
        return -1;
    }

    public synchronized BackgroundTask getRequest(int type) {
        int i = findRequest(type);
        return i < 0 ? null : all().get(i);
    }

    public synchronized BackgroundTask getRequest(int type, int field, String value) {
        int i = findRequest(type, field, value);
        return i < 0 ? null : all().get(i);
    }

    public synchronized int getQueueRequestCount(int type) {
        int n = 0;
        for (BackgroundTask t : all()) {
            if (t.getType() == type) n++;
        }
        return n;
    }

    /** 5 while there is no network to run requests on, else 0 */
    public int getState() {
        return Environment.isNetworkAvailable(context) ? 0 : 5;
    }

    /** the type of the running request, -1 when none runs */
    public synchronized int getCurrentRequestType() {
        return running == null ? -1 : running.getType();
    }

    /** a dictionary backup, restore or merge is running */
    public synchronized boolean isSyncRunning() {
        int type = getCurrentRequestType();
        return type == BackgroundTask.BACKUP_TYPE || type == BackgroundTask.RESTORE_TYPE
                || type == BackgroundTask.PC_MERGE_TY;
    }

    /**
     * A window that wants to follow the running request (and the next ones) registers here; on is
     * false to leave.
     */
    public void registerForegroundWindow(boolean on, ForegroundWindowListener window) {
        BackgroundTask current;
        synchronized (this) {
            foregroundWindow = on ? window : null;
            current = running;
        }
        if (current != null && current.getCallback() != null) {
            current.getCallback().setForegroundWindowListener(on ? window : null);
        }
    }

    /** the window went away: the running request goes on in the background */
    public void cancelForeground() {
        BackgroundTask current;
        synchronized (this) {
            foregroundWindow = null;
            current = running;
        }
        if (current != null && current.getCallback() != null) {
            current.getCallback().onSwitchToBackground(current);
        }
    }
}
