/*
 * Runnable that gets the DataManager instance for the receiver's context and calls prepare, then
 * refresh, on it. The work runs on whichever thread executes this Runnable, so keeping it off the
 * UI thread is up to the caller.
 */
package unnamed;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

//-------------------------------------------------------------------------------------------------------------
// Runnable that refreshes the shared data manager
//-------------------------------------------------------------------------------------------------------------
public class DictUpgradeTask implements Runnable
{
    final AutoUpgradeReceiver receiver;

    public DictUpgradeTask(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    public void run()
    {
        DataManager dm = DataManager.getInstance(AutoUpgradeReceiver.getContext(receiver));
        dm.prepare();
        dm.refresh();
    }
};
