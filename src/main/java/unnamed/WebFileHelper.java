package unnamed;

import android.content.Context;

import java.io.File;

import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;

/**
 * Remembers the file name each web download was saved under and whether it finished.
 */
public class WebFileHelper {
    private static final String NAME_KEY = "web_download_name_";

    static void setFileName(Context context, String url, String fileName) {
        BrowserHelper.putString(context, NAME_KEY + url, fileName);
    }

    public static String getFileName(Context context, String url) {
        return BrowserHelper.getString(context, NAME_KEY + url);
    }

    /** True when the whole file stands in the download folder (a partial one has ".part" added). */
    public static boolean isCompleted(Context context, String url, String fileName) {
        File file = HotwordsDownloadManager.getWebDownloadFile(url, fileName);
        return file != null && file.isFile() && !new File(file.getPath() + WebDownloader.PART_SUFFIX).exists();
    }
}
