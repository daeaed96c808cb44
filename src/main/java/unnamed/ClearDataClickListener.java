/*
 * Positive-button handler of the dialog built for message code 4. It first sets the screen's
 * action-dialog state to 0, then calls clearData on the screen's dictionary manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class ClearDataClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    ClearDataClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.setActionDialog(settings, 0);

        SogouIMESettings.getDictManager(settings).clearData();
    }
}
