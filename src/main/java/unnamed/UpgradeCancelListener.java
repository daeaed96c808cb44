package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

/**
 * Cancel does nothing itself, and the dialog button closes the dialog.
 */
public class UpgradeCancelListener implements DialogInterface.OnClickListener {

    final AutoUpgradeReceiver receiver;

    public UpgradeCancelListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
