/*
 * Singleton that runs two kinds of downloads: web files through WebDownloader and package APKs
 * through ApkDownloader. Each kind is tracked in a map keyed by the target file path under
 * external storage. The web path runs startWebDownloadTask, which checks URL, network, running
 * task and finished file, then shows a mobile-network dialog or goes to downloadWebFileDialog.
 * From there a confirmation dialog or addWebDownloadTask starts DownloadNotificationService and
 * the downloader. Package downloads go through HotwordsDownloadDialogActivity on mobile networks
 * or straight to addSemobApkDownloadTask. Target paths come from getDownloadDirectory plus
 * fileInDirectory, which refuses names that resolve outside the directory.
 */
package sogou.mobile.explorer.hotwordsbase.download;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import com.sohu.util.FileOperator;

import sogou.mobile.explorer.hotwordsbase.serialize.ConfigItem;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

import unnamed.AlertDialogBuilder;
import unnamed.ApkDownloader;
import unnamed.BrowserHelper;
import unnamed.DelayedOpenApkStaticTask;
import unnamed.DelayedOpenApkTask;
import unnamed.FileOpenHelper;
import unnamed.UrlUtils;
import unnamed.HotwordsLog;
import unnamed.LayoutResourceIds;
import unnamed.StringRes;
import unnamed.IdResourceIds;
import unnamed.WebDownloadCallback;
import unnamed.WebDownloadCancelListener;
import unnamed.WebDownloadConfirmListener;
import unnamed.WebDownloader;
import unnamed.WebFileHelper;
import unnamed.WifiCancelListener;
import unnamed.WifiConfirmListener;

public class HotwordsDownloadManager {

    private static final String LOG_TAG = "NewPackageDownloadManager";

    /**
     * Delay of 5000 ms used by delayOpenApkFile and delayOpenApk before the APK is opened.
     */
    public static final int HOTWORDS_BROWSER_INSTALL_DELAY_TIME = 5 * 1000;
    public static final String HOTWORDS_DOWNLOAD_APK_FROM_JS = "download_from_js";

    /**
     * Created lazily by getInstance; the maps and dialog fields below are shared by every caller
     * that goes through it.
     */
    private static HotwordsDownloadManager mInstance;
    /**
     * The 52 letters from which getFileSuffix draws its five-character suffix.
     */
    private static final char[] sLegalChars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();

    /**
     * Selectors for getDownloadDirectory: 0 picks the package APK directory and 1 the web download
     * directory, both under external storage.
     */
    private static final int TYPE_SEMOB_NEWPACKAGE = 0;
    private static final int TYPE_WEB_DOWNLOAD = 1;

    private Dialog mWebDownloadStartDialog;
    /**
     * Lookups use getSemobApkDownloadFile(url, context).toString() as the key, so entries added
     * through addNewApkDownloaderTask are found only when that same path string is used as the
     * key.
     */
    public Map<String, ApkDownloader> mSemobApkDownloadMap = new HashMap<String, ApkDownloader>();
    /**
     * Keyed by getWebDownloadFile(url, name).toString(): the same URL saved under two names gives
     * two entries, while two URLs resolving to one file name share a single downloader.
     */
    public Map<String, WebDownloader> mWebDownloadMap = new HashMap<String, WebDownloader>();
    private Dialog mApkDownloadStartDialog;
    private Dialog mApkDownloadWifiDialog;
    private Dialog mWebDownloadWifiDialog;

    private HotwordsDownloadManager() {
    }

    public static HotwordsDownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new HotwordsDownloadManager();
        }
        return mInstance;
    }

    public final void downloadWebFileDialog(Context ctx, String downloadUrl, long fileSize, String fileName, String pingbackUrl, String showStyle,
                                       final OnDownloadChangedListener listener, boolean startImmediately) {
        // A false startImmediately skips the confirmation dialog and starts the task at once.
        if (!startImmediately) {
            addWebDownloadTask(ctx, downloadUrl, fileName, pingbackUrl, showStyle,listener);
            return;
        }
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(LayoutResourceIds.hotwords_dialog_download_file_info,
                null);
        TextView txtName = (TextView) v.findViewById(IdResourceIds.hotwords_dialog_info_name);
        TextView txtSize = (TextView) v.findViewById(IdResourceIds.hotwords_dialog_info_size);
        TextView txtLoc = (TextView) v
                .findViewById(IdResourceIds.hotwords_dialog_info_location);
        if (!TextUtils.isEmpty(downloadUrl)) {
            txtName.setText(fileName);
            txtSize.setText(Formatter.formatShortFileSize(ctx, fileSize));
            // Shows only the target directory with a trailing slash; the file name is shown
            // separately above.
            txtLoc.setText(getDownloadDirectory(TYPE_WEB_DOWNLOAD).getAbsolutePath() + "/");
            // While a confirmation is already on screen, a new request is dropped and the view
            // inflated above is discarded.
            if (isOnScreen(mWebDownloadStartDialog)) {
                return;
            }
            // The confirm listener gets every argument so that it can start the same task once the
            // user agrees.
            mWebDownloadStartDialog = new AlertDialogBuilder(ctx).init().setView(v)
                    .setPositiveButton(StringRes.hotwords_dialog_download_confirm_dialog_ok, new WebDownloadConfirmListener(this, ctx, downloadUrl, fileName, pingbackUrl, showStyle,listener), true)
                    .setNegativeButton(StringRes.hotwords_dialog_alertex_dlg_btn_cancel_str, new WebDownloadCancelListener(this)).create();
            if (mWebDownloadStartDialog == null) {
                return;
            }
            mWebDownloadStartDialog.show();
        }
    }

    /** Showing, and its window not removed with a destroyed activity (a rotation leaves it showing). */
    private static boolean isOnScreen(Dialog dialog) {
        // getWindow is reached only after isShowing, so the decor view is checked only for a
        // dialog that reports itself as showing.
        return dialog != null && dialog.isShowing() && dialog.getWindow().getDecorView().getParent() != null;
    }

    /**
     * Resolves the target file; a null file (no name from argument or URL, or a path outside the
     * directory) ends the call after a warning.
     */
    public void addWebDownloadTask(Context context, String downloadUrl, String fileName, String pingbackUrl, String showStyle,
                                   final OnDownloadChangedListener listener) {
        HotwordsLog.d("downloadWeb", "--- addWebDownloadTask ---");
        if (!TextUtils.isEmpty(downloadUrl)) {
            File file = getWebDownloadFile(downloadUrl, fileName);
            if (file == null) {
                HotwordsLog.w("downloadWeb", "no valid target file for download");
                return;
            }
            // The intent carries no extras, so onStartCommand only keeps the service alive; a
            // service that is already running is not created again.
            context.startService(new Intent(context, DownloadNotificationService.class));
            // An existing downloader for the same path is reused, so a second add for that file
            // restarts it instead of running two in parallel.
            WebDownloader webDownloader = mWebDownloadMap.get(file.toString());
            if (webDownloader == null) {
                webDownloader = new WebDownloader(context, downloadUrl);
                mWebDownloadMap.put(file.toString(), webDownloader);
            }
            // Name, page URL and callback are applied on each call, including to a reused
            // downloader, before start.
            webDownloader.setFileName(fileName);
            webDownloader.setPageUrl(pingbackUrl);
            webDownloader.setListener(new WebDownloadCallback(this, listener, context));
            webDownloader.start();
        }
    }

    public static void showNoNetworkToast(Context ctx) {
        Toast.makeText(ctx, ctx.getResources().getString(StringRes.hotwords_download_no_network_connected_hint), Toast.LENGTH_SHORT).show();
        HotwordsLog.d(LOG_TAG, "web download but no network!");
    }

    /**
     * Checks run in order and each one can end the call: empty URL, no network, the same task
     * already in the map, the file already completed, and finally the network type.
     */
    public void startWebDownloadTask(final Context context, String downloadUrl, long fileSize, String fileName, String webpageUrl, String showStyle,
                                     final OnDownloadChangedListener listener, boolean startImmediately) {
        HotwordsLog.d("downloadWeb", "--- startWebDownloadTask ---");
        if (TextUtils.isEmpty(downloadUrl)) {
            HotwordsLog.w("downloadWeb", "downloadUrl is null !!!");
            return;
        }
        // 是否有网络
        if (!CommonLib.isNetworkConnected(context)) {
            showNoNetworkToast(context);
            return;
        }
        // 是否正在下载中
        boolean isDownloadingSame = HotwordsDownloadManager.getInstance().isWebDownloadTaskExist(context, downloadUrl, fileName);
        HotwordsLog.d("downloadWeb", "isWebDownloadTaskExist = " + isDownloadingSame);
        if (isDownloadingSame) {
            Toast.makeText(context, context.getString(StringRes.hotwords_semob_apk_download_downloading, UrlUtils.getFileNameFromUrl(downloadUrl.toString())), Toast.LENGTH_SHORT).show();
            return;
        }
        // 是否已完成下载
        boolean isDownloadedSame = WebFileHelper.isCompleted(context, downloadUrl, fileName);
        HotwordsLog.d("downloadWeb", "hasCompletedWebFile = " + isDownloadedSame);
        // A finished file is opened instead of being downloaded again.
        if (isDownloadedSame) {
            File file = HotwordsDownloadManager.getWebDownloadFile(downloadUrl, fileName);
            FileOpenHelper.openFile(context, file.toString(), true, null);
            return;
        }
        // 是否是wifi
        boolean isMobileNet = CommonLib.isMobileConnected(context);
        HotwordsLog.d("downloadWeb", "isMobileConnected = " + isMobileNet);
        // On a mobile connection the user is asked first; on other connections the flow goes
        // straight to downloadWebFileDialog.
        if (isMobileNet) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(LayoutResourceIds.hotwords_dialog_default_content_view, null);
            if (!TextUtils.isEmpty(downloadUrl)) {
                TextView txtMessage = (TextView) v.findViewById(IdResourceIds.hotwords_dialog_content_txt_view);
                txtMessage.setText(context.getResources().getString(StringRes.hotwords_dialog_download_no_wifi_message));
                // An already visible network dialog blocks a second one for another request.
                if (isOnScreen(mWebDownloadWifiDialog)) {
                    return;
                }
                // WifiConfirmListener carries all arguments, including startImmediately, so that
                // it can continue the same flow after confirmation.
                mWebDownloadWifiDialog = new AlertDialogBuilder(context).init().setView(v)
                        .setPositiveButton(StringRes.hotwords_dialog_alertex_dlg_btn_next_str, new WifiConfirmListener(this, context, downloadUrl, fileSize, fileName, webpageUrl, showStyle, listener, startImmediately), true)
                        .setNegativeButton(StringRes.hotwords_dialog_alertex_dlg_btn_cancel_str, new WifiCancelListener(this)).create();
                if (mWebDownloadWifiDialog == null) {
                    return;
                }
                mWebDownloadWifiDialog.show();
                return;
            }
        }else{ // wifi else
            downloadWebFileDialog(context, downloadUrl, fileSize, fileName, webpageUrl, showStyle, listener, startImmediately);
        }
    }

    public void startSemobApkDownloadTask(final Context context, ConfigItem config, String downloadUrl, OnDownloadChangedListener listener, boolean startImmediately) {
        // Mobile connections go through the dialog activity; otherwise the task is added directly
        // with the caller's startImmediately flag.
        if (CommonLib.isMobileConnected(context)) {
            HotwordsLog.d("downloadApk", "isMobileConnected = " + true);
            startDownloadTaskWithDialog(context, config, downloadUrl, listener, startImmediately);
        } else {
            addSemobApkDownloadTask(context, config, downloadUrl, listener, startImmediately);
        }
    }

    public static void startDownloadTaskWithDialog(Context context, ConfigItem config, String downloadUrl, OnDownloadChangedListener listener, boolean startImmediately) {
        // The static hand-off overwrites any pending config from an earlier call that has not
        // finished yet.
        HotwordsDownloadDialogActivity.pendingConfigItem = config;
        HotwordsDownloadDialogActivity.downloadChangedListener = listener;
        Intent intent = new Intent();
        intent.setClass(context, HotwordsDownloadDialogActivity.class);
        // NEW_TASK is needed because the context passed in may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("download_in_wifi", startImmediately);
        intent.putExtra("download_url", downloadUrl);
        context.startActivity(intent);
    }

    public void addSemobApkDownloadTask(Context context, ConfigItem config, String downloadUrl, OnDownloadChangedListener listener, boolean startImmediately) {
        HotwordsLog.d("downloadApk", "--- addSemobApkDownloadTask ---");
        if (config == null) {
            HotwordsLog.e("downloadApk", "config item is null");
            return;
        }
        if (TextUtils.isEmpty(downloadUrl)) {
            HotwordsLog.d("downloadApk", "download url is empty!");
            return;
        }
        // Only a downloader already registered in the map is driven here; none is created, so a
        // URL with no entry does nothing.
        ApkDownloader apkDownloader = getApkDownloaderByUrl(context, downloadUrl);
        if (apkDownloader != null) {
            // startImmediately starts at once; otherwise the downloader is told to wait for wifi.
            if (startImmediately) {
                apkDownloader.startDownload();
            } else {
                apkDownloader.waitForWifi();
            }
        }
    }

    public static void cleanSemobApks() {
        File file = getDownloadDirectory(TYPE_SEMOB_NEWPACKAGE);
        if (file != null) {
            // Empties the directory but keeps the directory itself.
            FileOperator.clearDirectory(file);
        }
    }

    private static boolean isFinishCleanSemobApks(Context context) {
        // A stored value of 0 means the first-run cleanup has not happened yet.
        return BrowserHelper.getLong(context, "apk_file_clean_sign") != 0L;
    }

    public static void cleanSemobApksFirstTime(Context context) {
        if (!isFinishCleanSemobApks(context)) {
            // The flag is written before deleting, so the deletion is attempted once per stored
            // flag even if it fails part-way.
            BrowserHelper.putLong(context, "apk_file_clean_sign", System.currentTimeMillis());
            File file = getDownloadDirectory(TYPE_SEMOB_NEWPACKAGE);
            if (file != null) {
                FileOperator.deleteDirectory(file);
            }
        }
    }

    private static File getDownloadDirectory(int type) {
        // The result is the storage root plus the suffix, for example "/storage/emulated/0" with
        // "/download" giving "/storage/emulated/0/download".
        String path = Environment.getExternalStorageDirectory().getPath();
        String url = null;
        switch (type) {
            case TYPE_SEMOB_NEWPACKAGE:
                url = "/sogou/download";
                break;
            case TYPE_WEB_DOWNLOAD:
                url = "/download";
                break;
            default:
                HotwordsLog.d(LOG_TAG, "wrong type! --");
                break;
        }

        return new File(path + url);
    }

    public static File getSemobApkDownloadFile(String downloadUrl, Context context) {
        // The name is the URL-derived name plus "." and the stored suffix, for example "app.apk"
        // with suffix "QwErT" becoming "app.apk.QwErT", the form that openApkFile takes apart.
        return getApkDownloadFile(TYPE_SEMOB_NEWPACKAGE, downloadUrl, getFileSuffix(context));
    }

    private static String getFileSuffix(Context context) {
        // The suffix is created once and then persisted, so every package file carries the same
        // suffix across runs until that stored value is cleared.
        String suffix = BrowserHelper.getString(context,
                "apk_file_suffix");
        if (TextUtils.isEmpty(suffix)) {
            StringBuilder rr = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                // Each of the five picks is uniform over the 52 letters in sLegalChars.
                int rand = new Random().nextInt(sLegalChars.length);
                char ch = sLegalChars[rand];
                rr.append(ch);
            }
            suffix = rr.toString();
            BrowserHelper.putString(context, "apk_file_suffix",
                    suffix);
        }
        HotwordsLog.info(suffix);
        return suffix;
    }

    public static File getWebDownloadFile(String downloadUrl, String fileName) {
        return getWebDownloadFile(TYPE_WEB_DOWNLOAD, downloadUrl, fileName);
    }

    private static File getWebDownloadFile(int apkType, String downloadUrl, String fileNameTemp) {
        String fileName = fileNameTemp;
        // An explicit file name wins over the one derived from the URL; with neither, there is no
        // target and null is returned.
        if (TextUtils.isEmpty(fileName)) {
            fileName = UrlUtils.getFileNameFromUrl(downloadUrl);
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        File directory = getDownloadDirectory(apkType);
        // The directory is created before the path check, because canonical paths are computed on
        // the real file system.
        FileOperator.createDirectory(directory.toString(), false, false);
        return fileInDirectory(directory, fileName);
    }

    /**
     * Returns null when the canonical target is not strictly inside the directory or when
     * canonicalization fails.
     */
    private static File fileInDirectory(File directory, String fileName) {
        File file = new File(directory, fileName);
        try {
            String base = directory.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The separator is appended so that "/sd/download2/x" does not pass as inside
            // "/sd/download"; a name such as "../x" resolves to "/sd/x" and is refused, and "."
            // resolves to the directory itself and is refused too.
            if (!target.startsWith(base + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static File getApkDownloadFile(int apkType, String downloadUrl, String suffix) {
        // Unlike web files, the package name always comes from the URL, with no override.
        String fileName = UrlUtils.getFileNameFromUrl(downloadUrl);
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!TextUtils.isEmpty(suffix)) {
            fileName += "." + suffix;
        }
        File directory = getDownloadDirectory(apkType);
        FileOperator.createDirectory(directory.toString(), false, false);
        return fileInDirectory(directory, fileName);
    }

    /**
     * ENG: Clean files in wifi download.
     */
    public void cleanSemobDownloadDir() {
        HotwordsLog.d(LOG_TAG, "clean files in wifi download!!");
        // Clears the package directory contents, the same work as cleanSemobApks.
        File downloadDir = getDownloadDirectory(TYPE_SEMOB_NEWPACKAGE);
        FileOperator.clearDirectory(downloadDir);
    }

    public ApkDownloader getApkDownloaderByUrl(Context context, String downloadUrl) {
        File file = getSemobApkDownloadFile(downloadUrl, context);
        // Null when no path can be built or when nothing is registered under that path.
        if (file != null && mSemobApkDownloadMap != null && mSemobApkDownloadMap.containsKey(file.toString())) {
            return mSemobApkDownloadMap.get(file.toString());
        }
        return null;
    }

    public WebDownloader getWebDownloaderByUrl(Context context, String downloadUrl, String mFileName) {
        File file = getWebDownloadFile(downloadUrl, mFileName);
        if (file != null && mWebDownloadMap != null && mWebDownloadMap.containsKey(file.toString())) {
            return mWebDownloadMap.get(file.toString());
        }
        return null;
    }

    public void removeSemobApkDownloadMap(Context context, String downloadUrl) {
        try {
            HotwordsLog.d("downloadApk", "--- removeSemobApkDownloadMap ---");
            // A null file from getSemobApkDownloadFile throws here; the exception is caught and
            // logged and the map is left unchanged.
            String filename = getSemobApkDownloadFile(downloadUrl, context).toString();
            if (mSemobApkDownloadMap != null && mSemobApkDownloadMap.containsKey(filename)) {
                mSemobApkDownloadMap.remove(filename);
            }
        } catch (Exception e) {
            if (e != null) {
                HotwordsLog.d("downloadApk", "removeSemobApkDownloadMap exception = " + e.getMessage());
            }
        }
    }

    /**
     * new task put in map.
     */
    public void addNewApkDownloaderTask(String downloadUrl, ApkDownloader downloader) {
        HotwordsLog.d("downloadApk", "addNewApkDownloaderTask filename = " + downloadUrl + ";downloader = " + downloader);
        // The key is stored as given; getApkDownloaderByUrl looks entries up by target file path,
        // so callers must pass that path string.
        mSemobApkDownloadMap.put(downloadUrl, downloader);
    }

    public void removeWebDownloadMap(Context context, String downloadUrl, String fileName) {
        File file = getWebDownloadFile(downloadUrl, fileName);
        if (mWebDownloadMap != null && mWebDownloadMap.containsKey(file.toString())) {
            mWebDownloadMap.remove(file.toString());
        }
        // The condition groups as (map present and empty) or (map absent); in either case the
        // notification service is stopped.
        if (mWebDownloadMap != null && mWebDownloadMap.size() == 0 || mWebDownloadMap == null) {
            context.stopService(new Intent(context, DownloadNotificationService.class));
        }
    }

    public boolean isSemobApkDownloadTaskExist(Context context, String downloadUrl) {
        if (getApkDownloaderByUrl(context, downloadUrl) == null) {
            return false;
        } else {
            return true;
        }
    }

    public boolean isWebDownloadTaskExist(Context context, String downloadUrl, String fileName) {
        if (getWebDownloaderByUrl(context, downloadUrl, fileName) == null) {
            return false;
        } else {
            return true;
        }
    }

    public void sendDownloadExtendNamePingback(final Context context, final String downloadUrl, final String pageUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        try {
            JSONObject extra = new JSONObject();
            String extendname = HotwordsDownloadManager.this.extendNameByFileName(downloadUrl);
            Log.i("NewPackageDownloader", "sendDownloadExtendNamePingback = " + (extendname));
            extra.put("extendname", extendname);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String extendNameByFileName(String fileName) {
        int index = fileName.lastIndexOf(".");
        // With no dot there is no extension, and null is returned.
        if (index == -1) {
            return null;
        }
        return fileName.substring(index + 1).toLowerCase();
    }

    public String getWebDownloadFileName(String mDownloadUrl, String contentDisposition, String mimetype) {
        // URLUtil.guessFileName works from Content-Disposition, URL and MIME type; an empty result
        // falls back to the URL-derived name.
        String filename = URLUtil.guessFileName(mDownloadUrl, contentDisposition, mimetype);
        if (TextUtils.isEmpty(filename)) {
            filename = UrlUtils.getFileNameFromUrl(mDownloadUrl);
        }
        return filename;
    }

    public void delayOpenApkFile(final Context context, final String createFileUrl, final String channelName) {
        HotwordsLog.d("ShowPopupWindow", "delayOpenApkFile !");
        // Runs DelayedOpenApkTask on the BrowserHelper handler after the 5-second delay.
        BrowserHelper.getHandler().postDelayed(new DelayedOpenApkTask(this, context, createFileUrl, channelName), HOTWORDS_BROWSER_INSTALL_DELAY_TIME);
    }

    public void openApkFile(Context context, String createFileUrl, String channelName) {
        HotwordsLog.d("ShowPopupWindow", "start open apk channelName = " + channelName);
        File file = HotwordsDownloadManager.getSemobApkDownloadFile(createFileUrl, context);
        if (file != null) {
            String path = file.toString();
            // Drops the stored suffix first: ".../app.apk.QwErT" becomes ".../app.apk", so the
            // extension checked next is "apk".
            String filename1 = path.substring(0, path.lastIndexOf("."));
            int index = filename1.lastIndexOf(".");
            if (index == -1) {
                return;
            }
            String extName = filename1.substring(index + 1).toLowerCase();
            // Only files whose name before the suffix ends in "apk" (compared in lowercase) are
            // opened, using the package archive MIME type.
            if ("apk".equals(extName)) {
                FileOpenHelper.openFile(context, file.toString(), true, "application/vnd.android.package-archive");
            }
        }
    }

    public static boolean isDownloadApkFromJs(String createFrom) {
        // TextUtils.equals accepts null, so a null createFrom simply returns false.
        return TextUtils.equals(createFrom, HOTWORDS_DOWNLOAD_APK_FROM_JS);
    }

    public static void sendPingback(final Context context, final String createType,
                                    final ConfigItem configItem, final String appId) {
        JSONObject extra = new JSONObject();
        // The id is added whenever a config item is given; appId is added only when it is
        // non-empty.
        if (configItem != null) {
            try {
                extra.put("id", configItem.getId());
                if (!TextUtils.isEmpty(appId)) {
                    extra.put("appId", appId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static void openApk(Context context, String url) {
        // Opens at once through the singleton with an empty channel name.
        HotwordsDownloadManager.getInstance().openApkFile(context,
                url, "");
    }

    public static void delayOpenApk(final Context context, final String url) {
        // Static counterpart of delayOpenApkFile, using DelayedOpenApkStaticTask with the same
        // 5-second delay.
        BrowserHelper.getHandler().postDelayed(new DelayedOpenApkStaticTask(context, url), HOTWORDS_BROWSER_INSTALL_DELAY_TIME);
    }
}
