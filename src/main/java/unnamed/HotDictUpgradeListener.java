/*
 * Upgrade callback that maps a hot dictionary upgrade result to a message on the receiver's
 * handler. Result 1 posts 8, result 4 posts 0, and result 30 posts nothing. Any other result posts
 * 5, but only when notifyOnFailure is set. Progress info is ignored.
 */
package unnamed;

import com.sohu.inputmethod.settings.AutoUpgradeReceiver;

public class HotDictUpgradeListener implements UpgradeListener {

    final AutoUpgradeReceiver receiver;
    /**
     * When false, results outside 1, 4 and 30 send no message.
     */
    final boolean notifyOnFailure;

    public HotDictUpgradeListener(AutoUpgradeReceiver receiver, boolean notifyOnFailure) {
        this.receiver = receiver;
        this.notifyOnFailure = notifyOnFailure;
    }

    @Override
    public void onUpgradeInfo(WordEvent info) {
    }

    @Override
    public void onUpgradeFinished(int result) {
        AutoUpgradeReceiver.logMessage(" upgradeHotDictInStatusBar onUpgradeFinished :::: result = " + result);
        if (result == 1) {
            AutoUpgradeReceiver.getHandler(receiver).sendEmptyMessage(8);
        } else if (result == 4) {
            AutoUpgradeReceiver.getHandler(receiver).sendEmptyMessage(0);
        } else if (30 != result) {
            if (notifyOnFailure) {
                AutoUpgradeReceiver.getHandler(receiver).sendEmptyMessage(5);
            }
        }
    }

}
