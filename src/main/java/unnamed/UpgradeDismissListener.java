/*
 * Dialog button handler with an empty click body, so pressing its button runs no upgrade work.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

public class UpgradeDismissListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;

    public UpgradeDismissListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {

    }
};
