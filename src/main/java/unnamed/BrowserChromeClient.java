/*
 * Browser chrome callbacks for one activity. Page load progress drives the activity's progress bar
 * and ends with a cookie sync. Location requests become an OK/Cancel dialog. File uploads open an
 * image picker, and the pending callback is kept on the activity.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import sogou.mobile.explorer.hotwordsbase.basefunction.HotwordsBaseFunctionBaseActivity;

public class BrowserChromeClient extends WebChromeClient {

  final HotwordsBaseFunctionBaseActivity activity;

  private BrowserChromeClient(HotwordsBaseFunctionBaseActivity activity) {
    this.activity = activity;
  }

  public BrowserChromeClient(HotwordsBaseFunctionBaseActivity activity,
      ActivityMessageHandler activityMessageHandler) {
    this(activity);
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Values 1 to 99 show and advance the bar, while 0 and anything outside 1 to 100 leave it
    // unchanged.
    if ((newProgress > 0) && (newProgress < 100)) {
      HotwordsBaseFunctionBaseActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
      HotwordsBaseFunctionBaseActivity.getProgressBar(activity).setProgress(newProgress);
    } else if (newProgress == 100) {
      HotwordsBaseFunctionBaseActivity.setReceivedError(activity, false);
      HotwordsBaseFunctionBaseActivity.getProgressBar(activity).setVisibility(View.GONE);
      activity.setProgress(0);
      CookieSyncManager.getInstance().sync();
    }
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(final String origin,
      final GeolocationPermissionsCallback callback) {
    super.onGeolocationPermissionsShowPrompt(origin, callback);
    // No dialog is shown for a finishing activity, so the request is denied at once, and the last
    // argument false means the answer is not remembered for the origin.
    if (activity.isFinishing()) {
      callback.invoke(origin, false, false);
      return;
    }
    // One listener serves both buttons: only the positive button grants access, and neither answer
    // is retained.
    DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, which == DialogInterface.BUTTON_POSITIVE, false);
      }
    };
    new AlertDialog.Builder(activity)
        .setMessage(origin + " wants to use your location.")
        .setPositiveButton(android.R.string.ok, answer)
        .setNegativeButton(android.R.string.cancel, answer)
        .setOnCancelListener(new DialogInterface.OnCancelListener() {
          @Override
          public void onCancel(DialogInterface dialog) {
            callback.invoke(origin, false, false);
          }
        })
        .show();
  }

  @Override
  public void openFileChooser(ValueCallback<Uri> uploadMsg,
      String acceptType, String capture) {
    showFileChooser(uploadMsg);
  }

  /**
   * An earlier upload callback that is still pending is answered with null first, so the page that
   * asked before is not left waiting. The new callback is then stored until the picked file comes
   * back.
   */
  public void showFileChooser(ValueCallback<Uri> uploadMsg) {
    if (HotwordsBaseFunctionBaseActivity.getUploadMessage(activity) != null) {
      HotwordsBaseFunctionBaseActivity.getUploadMessage(activity).onReceiveValue(null);
    }
    HotwordsBaseFunctionBaseActivity.setUploadMessage(activity, uploadMsg);
    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
    i.addCategory(Intent.CATEGORY_OPENABLE);
    i.setType("image/*");
    // The chosen result arrives in the activity's onActivityResult under this request code.
    activity.startActivityForResult(
        Intent.createChooser(i, "File Chooser"),
        HotwordsBaseFunctionBaseActivity.getFileChooserRequestCode(activity));
  }
}
