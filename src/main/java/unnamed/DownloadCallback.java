package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

public class DownloadCallback implements ActionCallback {
   final SogouIMESettings settings;

    public DownloadCallback(SogouIMESettings sogouIMESettings) {
        this.settings=sogouIMESettings;
    }

    @Override
    public void onConfirm() {
        // A new dialog replaces the stored sync task each time, then opens in mode 2. Cancelling
        // does nothing.
        SogouIMESettings.setSyncTask(this.settings, new ErrorDialog(SogouIMESettings.getContext(this.settings)));
        SogouIMESettings.getSyncTask(this.settings).show(2);
    }

    @Override
    public void onCancel() {
    }
}
