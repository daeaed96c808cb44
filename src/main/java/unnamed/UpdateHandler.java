/*
 * Drives the update manager's state from its messages. 102 starts the apply task, 103 applies the
 * updates and ends the run, 100 marks a restart as needed, and -102 or -103 end the run without
 * applying.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    final UpdateManager owner;

    UpdateHandler(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -103:
                owner.downloading = false;
                break;
            case -102:
                owner.downloading = false;
                break;
            case 100:
                owner.restartRequired = true;
                break;
            case 102:
                owner.startApplyTask();
                break;
            case 103:
                owner.applyUpdates();
                owner.downloading = false;
                break;
            default:
                break;
        }
    }
}
