/*
 * Maps the numbered messages posted by the preview listeners onto SymbolPreviewActivity actions.
 * The work runs on the thread of this Handler's looper. The codes cover loading, starting or
 * cancelling a download, progress redraws, switching between the preview and error layouts, a
 * toast, and error displays through showError.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sohu.inputmethod.expression.SymbolPreviewActivity;
import com.sohu.inputmethod.settings.internet.StatisticsData;

public class PreviewMessageHandler extends Handler {

	final SymbolPreviewActivity activity;
	
	public PreviewMessageHandler(SymbolPreviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SymbolPreviewActivity.showLoading(activity);
                break;
            // arg1 carries the current download state of the item
            case 2: {
                // State 3 (downloading) cancels. State 2 bumps the download counter and then
                // starts a download. Any other state, such as 1 after a finish, does nothing.
                if (msg.arg1 == 3) {
                    SymbolPreviewActivity.cancelDownload(activity);
                } else if (msg.arg1 == 2) {
                	StatisticsData.getInstance(activity.getApplicationContext()).downloadCount++;
                    SymbolPreviewActivity.startDownload(activity);
                }
            } break;

            case 3:
                SymbolPreviewActivity.updateProgressView(activity);
                break;
            case 4:
                SymbolPreviewActivity.showPreview(activity);
                break;
            case 5:
                SymbolPreviewActivity.retryRequest(activity);
                break;
            // Codes 6 and 7 each hide the progress view and make exactly one of the preview and
            // error views visible.
            case 6:
                SymbolPreviewActivity.getProgressView(activity).setVisibility(View.GONE);
                SymbolPreviewActivity.getPreviewView(activity).setVisibility(View.VISIBLE);
                SymbolPreviewActivity.getErrorView(activity).setVisibility(View.GONE);
                break;
            case 7:
                SymbolPreviewActivity.getProgressView(activity).setVisibility(View.GONE);
                SymbolPreviewActivity.getPreviewView(activity).setVisibility(View.GONE);
                SymbolPreviewActivity.getErrorView(activity).setVisibility(View.VISIBLE);
                break;
            case 8: {
                // Shows a long toast with a string resource.
                Toast.makeText(activity, activity.getString(2131230935), Toast.LENGTH_LONG).show();
            } break;
            case 9:
                activity.showError(2, null);
                break;
            // Code 10 forwards the error type from arg1, e.g. 6 from onDownloadFailed when the SD
            // card is unusable, or 7 from onFailStart.
            case 10:
                activity.showError(msg.arg1, null);
                break;
            case 11:
                activity.showError(1, null);
                break;
            // Code 12 passes the finished package's name as the second argument.
            case 12:
                String packageId = (String) msg.obj;
                activity.showError(3, packageId);
                break;

        }
    }
}
