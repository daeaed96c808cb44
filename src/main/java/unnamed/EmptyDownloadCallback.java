/*
 * Download listener whose five overridden callbacks all do nothing. Passing it means refused
 * duplicate tasks and the start, progress, pause and finish events for any download are received
 * and then dropped. The stored activity is not read by any of these callbacks.
 */
package unnamed;

import sogou.mobile.explorer.hotwordsbase.download.OnDownloadChangedListener;
import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;

public class EmptyDownloadCallback extends OnDownloadChangedListener {

  final HotwordsBaseFunctionBaseActivity activity;

    public EmptyDownloadCallback(HotwordsBaseFunctionBaseActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onDuplicateTaskRefused(String url, String fileName) {
    }

    @Override
    public void onDownloadStarted(int id, String url, int downloaded, int total, String filePath) {
    }

    @Override
    public void onDownloading(int id, String url, int downloaded, int total, String filePath) {
    }

    @Override
    public void onDownloadPause(int id, String url, int downloaded, int total, String filePath) {
    }

    @Override
    public void onDownloadFinshed(int id, String url, String filePath, String fileName, String mimeType) {
    }
}
