/*
 * Dialog button handler with an empty click body, so choosing to ignore the upgrade prompt
 * triggers no action here.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

public class UpgradeIgnoreListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;

    public UpgradeIgnoreListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
