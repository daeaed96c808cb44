/*
 * Positive-button handler of the reset dialog built for message code 6. It sets the action-dialog
 * state to 0, resets the contact uploader's upload state, adds one to StatisticsData's
 * resetConfirmCount and clears its pending-data flag.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.settings.internet.StatisticsData;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

class StatisticsResetClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    StatisticsResetClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.setActionDialog(settings, 0);

        SogouIMESettings.getContactUploader(settings).resetUploadState();
        StatisticsData.getInstance(settings).resetConfirmCount++;
        StatisticsData.getInstance(settings).hasPendingData = false;
    }
}
