/*
 * Runs one remote update at a time through a chain of background requests and handler messages.
 * startDownload posts the config request; its callback stores status and items and sends 102.
 * startApplyTask then posts the apply request, whose callback sends 103 so that applyUpdates
 * deletes replaced files and records new versions. The downloading flag blocks a second run until
 * a message ends it. restartRequired, set by message 100, blocks further downloads until
 * restartProcessIfNeeded kills the process.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.internet.StatisticsData;

import java.io.File;
import java.util.ArrayList;

/**
 * 管理远程更新操作
 */
public class UpdateManager {
    static final String TAG = UpdateManager.class.getName();
    boolean downloading = false;
    boolean restartRequired = false;
    int statusCode = 0;
    ArrayList<PluginInfo> pendingItems;
    /**
     * The handler is built when the singleton is created, so it uses the Looper of the thread that
     * first calls getInstance, and all message handling runs on that thread.
     */
    final Handler handler = new UpdateHandler(this);
    private Context context;
    private VersionStore versionStore;

    private UpdateManager(Context context) {
        this.context = context;
        versionStore = VersionStore.getInstance(this.context);
    }

    private static volatile UpdateManager instance = null;

    public static UpdateManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取远程配置信息
     */
    public void startDownload() {
        if (!downloading && !restartRequired) {
            downloading = true;
            final RemoteConfigTask remoteConfigTask = new RemoteConfigTask(context);
            BackgroundTask task = BackgroundTaskFactory
                    .create(113, null, null, null, remoteConfigTask, null, false);
            task.setTaskQueue(new DefaultRequestCallback());
            remoteConfigTask.setResultListener(new UpdateCheckCallback(this, remoteConfigTask));
            if (BackgroundService.getInstance(context).findRequest(113) == -1) {
                BackgroundService.getInstance(context).postRequest(task);
            }
        }
    }

    final void startApplyTask() {
        // Only clears downloading while statusCode is 0 or no items were received.
        if (statusCode != 0 && pendingItems != null) {
            final ApplyTask applyTask = new ApplyTask(context, pendingItems);
            BackgroundTask task = BackgroundTaskFactory
                    .create(114, null, null, null, applyTask, null, false);
            applyTask.setCountListener(new ApplyCallback(this));
            if (BackgroundService.getInstance(context).findRequest(114) == -1) {
                BackgroundService.getInstance(context).postRequest(task);
            }
        } else {
            downloading = false;
        }
    }

    /**
     * 删除已更新对象的旧版本文件并记录最新版本
     */
    final void applyUpdates() {
        if (pendingItems != null) {
            for (PluginInfo item : pendingItems) {
                if (item.updated) {
                    String savePath = versionStore.getSavePath(item.name);
                    String oldFilename = versionStore.resolveFilePath(savePath, item.name, null);
                    // Skips the delete when the resolved name is the plain object name or the
                    // item's new file name, so only an older versioned file such as name.r00012 is
                    // removed.
                    if (!oldFilename.equals(item.name) && !oldFilename.equals(item.getFileName())) {
                        File oldFile = new File(savePath + oldFilename);
                        if (oldFile.exists()) {
                            oldFile.delete();
                        }
                    }
                    // Recorded after the delete because resolveFilePath above must still read the
                    // previous latest version to find the old file.
                    versionStore.setLatestVersion(item.name, item.version);
                }
            }
            // Queued rather than handled at once, so restartRequired is set only after the 103
            // handler has also cleared downloading.
            handler.sendEmptyMessage(100);
        }
    }

    public void restartProcessIfNeeded() {
        if (restartRequired) {
            // Only status 1 restarts. Statistics and ad statistics are saved before the process is
            // killed, so that pending data is written first.
            if (statusCode == 1) {
                restartRequired = false;
                Log.d(TAG, "ANR_CHECK StatisticsData");
                StatisticsData.getInstance(context).saveData(true, true);
                Log.d(TAG, "ANR_CHECK MiAdStatisticsHolder");
                MiAdStatisticStore.getInstance(context).save();
                Log.d(TAG, "ANR_CHECK Process.killProcess");
                Process.killProcess(Process.myPid());
                System.exit(0);
            } else if (statusCode == 2) {
            } else if (statusCode == 3) {
            }
        }
    }
}
