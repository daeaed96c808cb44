package unnamed;

import android.content.DialogInterface;

/**
 * Each click starts a new AppUpdateCheckTask; no reference to it is kept.
 */
class SyncPreferenceUpdateClickListener implements DialogInterface.OnClickListener {
    final DialogMessageHandler owner;

    SyncPreferenceUpdateClickListener(DialogMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        (new AppUpdateCheckTask(this.owner.owner.context)).start();
    }
}
