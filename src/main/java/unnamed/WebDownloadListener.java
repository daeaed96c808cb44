/*
 * Handles a web download request. It stores the URL, content disposition, MIME type, length and a
 * derived file name on the activity. It then starts the download at once when storage write
 * permission is granted, or asks for the permission otherwise.
 */
package unnamed;

import com.tencent.smtt.sdk.DownloadListener;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;
import sogou.mobile.explorer.hotwordsbase.download.HotwordsDownloadManager;
import sogou.mobile.explorer.hotwordsbase.utils.CommonLib;

public class WebDownloadListener implements DownloadListener {

  final HotwordsBaseFunctionBaseActivity activity;

  public WebDownloadListener(HotwordsBaseFunctionBaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDownloadStart(String url, String userAgent,
      String contentDisposition, String mimetype, long contentLength) {
    HotwordsLog.log(url);
    HotwordsBaseFunctionBaseActivity.setContentDisposition(activity, contentDisposition);
    HotwordsBaseFunctionBaseActivity.setMimeType(activity, mimetype);
    // The file name is derived after setMimeType because it reads the MIME type back from the
    // activity.
    HotwordsBaseFunctionBaseActivity.setFileName(
        activity,
        HotwordsDownloadManager.getInstance()
            .getWebDownloadFileName(url, contentDisposition,
                HotwordsBaseFunctionBaseActivity.getMimeType(activity)));
    HotwordsBaseFunctionBaseActivity.setContentLength(activity, contentLength);
    HotwordsBaseFunctionBaseActivity.setDownloadUrl(activity, url);
    // A non-zero result means the permission is not granted, since granted is 0.
    if (CommonLib.checkSelfPermission(activity,
        "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
      // The fields stored above stay on the activity, and 5002 is the request code the permission
      // result comes back with.
      activity.requestPermissions(new String[] { "android.permission.WRITE_EXTERNAL_STORAGE" }, 5002);
    } else {
      // 权限已被授予
      HotwordsBaseFunctionBaseActivity.startDownload(activity);
    }
  }
}
