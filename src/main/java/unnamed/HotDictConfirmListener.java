/*
 * Confirm button handler of the hot-dictionary dialog that calls
 * AutoUpgradeReceiver.runScheduleHotdictFor with the receiver and true; its cancel counterpart
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

// confirm listener of confirm dialog
public class HotDictConfirmListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;

    public HotDictConfirmListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        AutoUpgradeReceiver.runScheduleHotdictFor(receiver, true);
    }
}
