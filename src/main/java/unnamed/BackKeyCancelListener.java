/*
 * Back-key handler for the reset dialog built for message code 6. On back it sets the screen's
 * action-dialog state to 0 and returns false, so the key stays unconsumed for the dialog's own
 * handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class BackKeyCancelListener implements DialogInterface.OnKeyListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    BackKeyCancelListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) SogouIMESettings.setActionDialog(settings, 0);
        return false;
    }
}
