/*
 * Cancels the controller's current background request through the BackgroundService singleton when
 * the negative button of the warning dialog built for message 7 is clicked.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.internet.BackgroundService;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler owner;

    CancelDialogClickListener(DialogMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BackgroundService.getInstance(this.owner.owner.context).cancelRequest(this.owner.owner.request);
    }
}
