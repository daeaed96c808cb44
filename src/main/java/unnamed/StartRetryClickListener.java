package unnamed;

import android.content.DialogInterface;

/**
 * Each click starts a new AppUpdateCheckTask; no reference to it is kept.
 */
class StartRetryClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler owner;

    StartRetryClickListener(DialogMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new AppUpdateCheckTask(this.owner.owner.context)).start();
    }
}
