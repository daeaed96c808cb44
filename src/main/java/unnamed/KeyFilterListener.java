/*
 * Key filter for the message-code-1 dialog. Codes 19 to 23, the D-pad keys, return false and reach
 * the dialog; every other key, back included, is consumed.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyFilterListener implements DialogInterface.OnKeyListener {

    final SettingsMessageHandler handler;

    KeyFilterListener(SettingsMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 只放行方向键，其余按键均被拦截
        if (keyCode > KeyEvent.KEYCODE_POUND && keyCode < KeyEvent.KEYCODE_VOLUME_UP) {
            return false;
        }
        return true;
    }
}
