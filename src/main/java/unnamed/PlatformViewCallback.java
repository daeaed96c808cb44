/*
 * Confirm/cancel callback that uses up one pending message count of the platform view. Confirm
 * decrements the count and starts the view's transfer intent; cancel only decrements. When the
 * count is zero or below, both do nothing, so this callback never takes the count below zero.
 */
package unnamed;

import android.content.Intent;

import com.sohu.inputmethod.platform.PlatformView;

public class PlatformViewCallback implements ActionCallback {

    final PlatformView view;

    public PlatformViewCallback(PlatformView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        if (PlatformView.getPendingMessages(view) > 0) {
            PlatformView.decrementPendingMessages(view);
            // NEW_TASK is needed because the start goes through the application context, not an
            // activity.
            PlatformView.getTransferIntent(view).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PlatformView.getAppContext(view).startActivity(PlatformView.getTransferIntent(view));
        }
    }

    @Override
    public void onCancel() {
        if (PlatformView.getPendingMessages(view) > 0) {
            PlatformView.decrementPendingMessages(view);
        }
    }

}
