package unnamed;

import android.os.AsyncTask;

import java.util.ArrayList;

/** The downloads the theme shop runs into its resource folder; cancelled together when the shop stops. */
public class ThemeResourceManager {
    private final String dir;
    private final ArrayList<AsyncTask<?, ?, ?>> tasks = new ArrayList<AsyncTask<?, ?, ?>>();

    public ThemeResourceManager(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }

    public synchronized void cancelTasks() {
        for (AsyncTask<?, ?, ?> task : tasks) {
            task.cancel(true);
        }
        tasks.clear();
    }

    public void recycle() {
        cancelTasks();
    }
}
