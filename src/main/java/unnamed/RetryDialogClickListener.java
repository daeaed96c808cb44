package unnamed;

import android.content.DialogInterface;

/**
 * Retry button handler. Message 6 comes before 0 so the dialog exists before it is shown.
 */
class RetryDialogClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler owner;

    RetryDialogClickListener(DialogMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.messageHandler.sendEmptyMessage(6);
        this.owner.owner.messageHandler.sendEmptyMessage(0);
    }
}
