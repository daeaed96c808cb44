/*
 * Keeps the clipboard history as a JSON array in one file and does all file work on a shared
 * single-thread executor. saveClips converts the list to JSON and queues a write. While savedJson
 * is set, a newer JSON waits in pendingJson, replacing any older waiting value, and SaveFileTask
 * chains the next write. pendingTasks counts submitted tasks under the class lock. Whichever task
 * brings the count to zero shuts the executor down and nulls it, and the next submit creates a new
 * executor.
 */
package unnamed;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouAppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存和读取剪切板历史.
 */
public class ClipboardHistory {
    /**
     * Double-checked locking; volatile ensures other threads see a fully constructed instance.
     */
    private volatile static ClipboardHistory instance = null;

    private final String fileName = "sogou_clipboard";

    private final String timeKey = "time";
    private final String contentKey = "content";

    /**
     * savedJson is the text the next SaveFileTask writes, and pendingJson is the newest text saved
     * meanwhile; each SaveFileTask moves pendingJson into savedJson after writing.
     */
    volatile String savedJson = null;
    volatile String pendingJson = null;

    ExecutorService executor;
    // start+1-task
    // finish-1-task
    volatile int pendingTasks = 0;

    private ClipboardHistory() {
    }

    public static ClipboardHistory getInstance() {
        if (instance == null) {
            synchronized (ClipboardHistory.class) {
                if (instance == null) {
                    instance = new ClipboardHistory();
                }
            }
        }
        return instance;
    }

    public void saveClips(List<ClipItem> list) {
        // A null or empty list deletes the file rather than writing an empty array, and the stored
        // item count becomes 0.
        if (list == null || list.size() == 0) {
            clearStorage();
            return;
        }
        SettingManager.getInstance(SogouAppApplication.mAppContxet).setClipboardItemNums(list.size(),
                true);

        String json;
        try {
            json = toJson(list);
        } catch (JSONException e) {
            return;
        }
        // Example: the first call sets savedJson and queues a write. A second call made before
        // that write runs sets pendingJson, and because flushPending checks only savedJson, it
        // queues a second task as well.
        if (savedJson == null) {
            savedJson = json;
        } else {
            pendingJson = json;
        }
        flushPending();
    }

    /**
     * Executor creation, the counter increment and the submit share the class lock, so they cannot
     * interleave with a finishing task's decrement and shutdown.
     */
    public void flushPending() {
        if (savedJson != null) {
            Callable<Boolean> thread = new SaveFileTask(this);
            synchronized (ClipboardHistory.class) {
                if (executor == null || executor.isShutdown()) {
                    executor = Executors.newSingleThreadExecutor();
                }
                pendingTasks++;
                executor.submit(thread);
            }
        }
    }

    public void clearStorage() {
        Runnable clearTask = new ClearFileTask(this);
        synchronized (ClipboardHistory.class) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            pendingTasks++;
            executor.submit(clearTask);
        }
        // The stored count is reset at once, before the queued deletion has run.
        SettingManager.getInstance(SogouAppApplication.mAppContxet).setClipboardItemNums(0, true);
    }

    /**
     * The callback runs on the executor thread, not on the caller's thread.
     */
    public void loadClips(ClipsLoadCallback callback) {
        Runnable task = new LoadFileTask(this, callback);
        synchronized (ClipboardHistory.class) {
            if (executor == null || executor.isShutdown()) {
                executor = Executors.newSingleThreadExecutor();
            }
            executor.submit(task);
            pendingTasks++;
        }
    }

    private String toJson(List<ClipItem> list) throws JSONException {
        String json = null;
        if (list != null && list.size() != 0) {
            JSONArray arrays = new JSONArray();
            for (ClipItem item : list) {
                JSONObject obj = new JSONObject();
                obj.put(timeKey, item.time);
                obj.put(contentKey, item.content);
                arrays.put(obj);
            }
            json = arrays.toString();
        }
        return json;
    }

    /**
     * Null or empty text gives null rather than an empty list, and an entry missing time or
     * content makes the whole parse throw.
     */
    List<ClipItem> parseJson(String json) throws JSONException {
        List<ClipItem> list = null;
        if (json != null && json.length() != 0) {
            JSONArray jsonArray = new JSONArray(json);
            list = new ArrayList<ClipItem>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                long time = jsonObject.getLong(timeKey);
                String content = jsonObject.getString(contentKey);
                list.add(new ClipItem(content, time));
            }
        }
        return list;
    }

    public static boolean isEnabled(Context ctx) {
        return SettingManager.getInstance(ctx).isClipboardOpen();
    }

    public static void setEnabled(boolean enable, Context ctx) {
        SettingManager.getInstance(ctx).setFirstTimeCopyKey(enable, true);
    }
}
