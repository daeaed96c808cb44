/*
 * Turns actions from download notifications into operations on the web downloads that
 * HotwordsDownloadManager tracks. onStartCommand reads the URL, the type and the action from the
 * start intent. For "download_web" it opens a completed file on SUCCESS, or looks up the
 * downloader by URL and resolved file name and then deletes, pauses or resumes it. The manager
 * starts this service when a web download is added and stops it once its web-download map is
 * empty.
 */
package sogou.mobile.explorer.hotwordsbase.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;

import unnamed.FileOpenHelper;
import unnamed.NotificationType;
import unnamed.WebDownloader;
import unnamed.WebFileHelper;

public class DownloadNotificationService extends Service {

    public DownloadNotificationService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            String downloadUrl = intent.getStringExtra("sogou.mobile.explorer.hotwords.notification.download.url");
            String type = intent.getStringExtra("download.type");
            String pingbackUrl = intent.getStringExtra("sogou.mobile.explorer.hotwords.notification.download.page.url");
            String showStyle = intent.getStringExtra("sogou.mobile.explorer.hotwords.notification.download.show.style");
            // A missing action extra reads as 0, and a null result from fromValue makes the check
            // below skip all work.
            NotificationType notificationType = NotificationType.fromValue(intent.getIntExtra("notifictaion.type", 0));
            // Starts from addWebDownloadTask carry no extras, so type is null and those starts
            // only keep the service running.
            if ("download_web".equals(type) && notificationType != null) {
                WebDownloader webDownloader = null;
                String fileName = WebFileHelper.getFileName(getApplicationContext(), downloadUrl);
                if (notificationType == NotificationType.SUCCESS) {
                    if (WebFileHelper.isCompleted(getApplicationContext(), downloadUrl, fileName)) {
                        File file = HotwordsDownloadManager.getWebDownloadFile(downloadUrl, fileName);
                        FileOpenHelper.openFile(getApplicationContext(), file.toString(), true, null);
                    }
                } else {
                    // The manager keys downloaders by the target file path built from URL and
                    // name, so this name must resolve to the same path that was used when the task
                    // was added.
                    webDownloader = HotwordsDownloadManager.getInstance().getWebDownloaderByUrl(getApplicationContext(), downloadUrl, fileName);
                    if (webDownloader == null) {
                        return START_NOT_STICKY;
                    }
                    switch (notificationType) {
                        case DELETE:
                            webDownloader.delete();
                            // Dropping the entry lets removeWebDownloadMap stop this service once
                            // no web downloads remain.
                            HotwordsDownloadManager.getInstance().removeWebDownloadMap(getApplicationContext(), downloadUrl, fileName);
                            break;

                        case PAUSE:
                            webDownloader.pause();
                            break;

                        case DOWNLOADING:
                            webDownloader.resume();
                            break;
                    }
                }
            }
        } catch (Exception e) {
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
