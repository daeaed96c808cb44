/*
 * Negative-button handler for the dictionary modify dialog; its click does nothing, so the button
 * only closes the dialog through the default AlertDialog behaviour.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

public class ModifyDictCancelListener implements DialogInterface.OnClickListener {

    final AutoUpgradeReceiver receiver;

    public ModifyDictCancelListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
