/*
 * Negative-button handler of the restore-default dialogs built for message codes 1 and 2. It only
 * sets the screen's action-dialog state to 0, leaving every setting untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class RestoreDefaultCancelClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    RestoreDefaultCancelClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.setActionDialog(settings, 0);
    }
}
