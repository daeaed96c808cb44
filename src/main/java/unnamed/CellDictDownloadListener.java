/*
 * Dialog button handler that restarts a background dictionary download. It cancels and resets any
 * queued request of type 13 and any of type 5 found in the background service. It then wraps a
 * fresh DictDownloadTask, with no transfer listener, in a new type-5 request and posts it. The
 * receiver's current-request, net-request and recommendation-request slots are overwritten along
 * the way, and after a click the current request always holds the newly built wrapper.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;
import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

public class CellDictDownloadListener implements DialogInterface.OnClickListener {
    final AutoUpgradeReceiver receiver;

    public CellDictDownloadListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    /** 重新请求下载下载服务，并加入“细胞词库”类型的请求
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface aDialog, int aState) {
        // findRequest returns -1 when no request of that type is queued. Otherwise the queued
        // request's callback is cast to DictUpdateTask, so a type-13 request must carry that
        // callback type or the cast throws ClassCastException.
        if (BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).findRequest(
                13) != -1) {
            AutoUpgradeReceiver.setCurrentRequest(receiver, BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).getRequest(
                    13));
            if (AutoUpgradeReceiver.getCurrentRequest(receiver) != null) {
                AutoUpgradeReceiver.setNetRequest(receiver, (DictUpdateTask)AutoUpgradeReceiver.getCurrentRequest(receiver).getCallback());
                if (AutoUpgradeReceiver.getNetRequest(receiver) != null) {
                    AutoUpgradeReceiver.getNetRequest(receiver).cancel();
                    AutoUpgradeReceiver.getNetRequest(receiver).reset();
                }
            }
        }
        if (BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).findRequest(
                5) != -1) {
            // Same cancel-and-reset step for type 5, whose callback must be a DictDownloadTask.
            AutoUpgradeReceiver.setCurrentRequest(receiver, BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).getRequest(
                    5));
            if (AutoUpgradeReceiver.getCurrentRequest(receiver) != null) {
                AutoUpgradeReceiver.setRecommendationRequest(receiver, (DictDownloadTask)AutoUpgradeReceiver.getCurrentRequest(receiver).getCallback());
                if (AutoUpgradeReceiver.getRecommendationRequest(receiver) != null) {
                    AutoUpgradeReceiver.getRecommendationRequest(receiver).cancel();
                    AutoUpgradeReceiver.getRecommendationRequest(receiver).reset();
                }
            }
        }
        DictDownloadTask newRequest = new DictDownloadTask(AutoUpgradeReceiver.getContext(receiver));
        newRequest.setTransferListener((TransferListener)null);
        AutoUpgradeReceiver.setCurrentRequest(receiver, BackgroundTaskFactory.create(5,
                null,null, null, newRequest, null, false));
        BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).postRequest(AutoUpgradeReceiver.getCurrentRequest(receiver));
        // If the service still shows no type-5 request after the first post, the same wrapper is
        // posted once more.
        if (BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).findRequest(
                5) == -1) {
            BackgroundService.getInstance(AutoUpgradeReceiver.getContext(receiver)).postRequest(AutoUpgradeReceiver.getCurrentRequest(receiver));
        }
    }

}
