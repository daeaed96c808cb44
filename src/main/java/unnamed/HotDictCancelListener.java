/*
 * Cancel button handler of the hot-dictionary confirmation dialog. Its click does nothing, unlike
 * the confirm handler, which calls runScheduleHotdictFor.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

// cancel listener of confirm dialog
public class HotDictCancelListener implements DialogInterface.OnClickListener
{
    final AutoUpgradeReceiver receiver;

    public HotDictCancelListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which)
    {

    }
};
