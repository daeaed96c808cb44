/*
 * Positive-button handler of the restore-default dialogs built for message codes 1 and 2. It sets
 * the action-dialog state to 0, resets the settings to defaults, then shows a short toast.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * 用于显示Toast消息的确认监听器
 */
class ToastConfirmClickListener implements DialogInterface.OnClickListener {

    final SettingsMessageHandler handler;
    final SogouIMESettings settings;

    ToastConfirmClickListener(SettingsMessageHandler handler, SogouIMESettings settings) {
        this.handler = handler;
        this.settings = settings;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SogouIMESettings.setActionDialog(settings, 0);

        SogouIMESettings.callResetToDefaults(settings);

        // restore_default_msg takes the restore_default string as its format argument.
        String toastMsg = settings.getResources().getString(R.string.restore_default_msg, settings.getString(R.string.restore_default));
        Toast.makeText(settings, toastMsg, Toast.LENGTH_SHORT).show();
    }
}
