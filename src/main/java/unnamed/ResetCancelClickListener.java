/*
 * Negative-button handler of the reset dialog built for message code 6. It only sets the screen's
 * action-dialog state to 0, matching what the back key does there.
 */
package unnamed;

import android.content.DialogInterface;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * 用于取消操作的监听器
 */
class ResetCancelClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    ResetCancelClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.setActionDialog(settings, 0);
    }
}
