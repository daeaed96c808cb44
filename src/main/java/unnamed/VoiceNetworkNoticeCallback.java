package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class VoiceNetworkNoticeCallback implements ActionCallback {
   final SogouIMESettings settings;

    public VoiceNetworkNoticeCallback(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public void onConfirm() {
        // A new error dialog replaces the stored one each time, then opens in mode 2. Cancelling
        // does nothing.
        SogouIMESettings.setErrorDialog(this.settings, new ErrorDialog(SogouIMESettings.getSettingsContext(this.settings)));
        SogouIMESettings.getErrorDialog(this.settings).show(2);
    }

    @Override
    public void onCancel() {
    }
}
