/*
 * Upgrade listener that marks a finish as pending when an upgrade starts and acts on the result
 * code when it finishes. Result 1 sends message 8 to the receiver's handler. Result 4 sends
 * message 0 and, when option F is set, counts an automatic dictionary upgrade.
 */
package unnamed;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.settings.internet.StatisticsData;

// finish listener of auto upgrades
public class UpgradeFinishListener implements UpgradeListener
{
    final AutoUpgradeReceiver receiver;

    public UpgradeFinishListener(AutoUpgradeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onUpgradeStarted(WordEvent _wEvent)
    {
        AutoUpgradeReceiver.setRequestFinishPending(receiver, true);
    }

    @Override
    public void onUpgradeFinished(int result)
    {
        AutoUpgradeReceiver.logMessage(" autoUpgrade onUpgradeFinished :::: result = " + result);
        if (result == 1)
        {
            AutoUpgradeReceiver.getHandler(receiver).sendEmptyMessage(8);
        } else if (result == 4) {
            AutoUpgradeReceiver.getHandler(receiver).sendEmptyMessage(0);
            if (SettingManager.getInstance(AutoUpgradeReceiver.getContext(receiver)).isOptionF())
            {
                StatisticsData.getInstance(AutoUpgradeReceiver.getContext(receiver)).autoUpgradeDictTimes++;
            }
        } else if(result!=30) {
            // retry the upgrade later through the sync alarm
            AutoUpgradeReceiver.logMessage(" set a alarm for try to auto upgrade dict again ");
            // Reached for every result other than 1, 4 and 30; result 30 ends the method with only
            // the log line.
            SettingManager.getInstance(AutoUpgradeReceiver.getContext(receiver)).scheduleSyncAlarm(1.0);
        }
    }
};
