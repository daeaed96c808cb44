/*
 * Dispatches settings entrance messages: what 1 marks item arg1 as pressed. What 2 runs that
 * item's click, then either closes the settings panel or clears the pressed index and redraws.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;
import com.sohu.inputmethod.ui.SettingsEntranceContainer;

public class SettingsEntranceHandler extends Handler 
{
    final SettingsEntranceContainer container;
    public SettingsEntranceHandler(final SettingsEntranceContainer container) {
        super();
        this.container = container;
    }
    
    public void handleMessage(final Message message) {
        switch (message.what) {
            case 1: {
                SettingsEntranceContainer.onItemPressed(this.container, message.arg1);
                break;
            }
            case 2: {
                final int arg1 = message.arg1;
                this.container.onItemClicked(arg1);
                // Example: arg1 3 with a pending close and a live static IME instance runs
                // onItemClicked(3), clears the flag, closes the panel and skips the reset. If the
                // instance is null, control falls through to the reset below.
                if (SettingsEntranceContainer.isPendingClose(this.container)) {
                    SettingsEntranceContainer.setPendingClose(this.container, false);
                    if (SogouIME.instance != null) {
                        SogouIME.instance.closeSettingsPanel();
                        break;
                    }
                }
                SettingsEntranceContainer.setPressedIndex(this.container, -1);
                this.container.invalidate();
                break;
            }
        }
    }
}
