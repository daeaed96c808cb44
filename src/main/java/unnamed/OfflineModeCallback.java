package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Result of the candidate-view prompt. Confirming checks the crash report option, and cancelling
 * unchecks it.
 */
class OfflineModeCallback implements ActionCallback {
   final OfflineModeChangeListener listener;

    OfflineModeCallback(OfflineModeChangeListener listener) {
        this.listener=listener;
    }

    @Override
    public void onConfirm() {
        SogouIMESettings.getCrashReportPref(this.listener.settings).setChecked(true);
        // The statistics prompt follows only when the earlier prompt was confirmed.
        if(SettingManager.getInstance(SogouIMESettings.getContext(this.listener.settings)).isPromptConfirmed()) {
            // The two removals come before the add, so of these three listeners only the
            // permission one receives the result.
            StatisticsPromptDialog.getInstance(SogouIMESettings.getContext(this.listener.settings)).removeCallback(SogouIMESettings.getSogouListener(this.listener.settings));
            StatisticsPromptDialog.getInstance(SogouIMESettings.getContext(this.listener.settings)).removeCallback(SogouIMESettings.getDictListener(this.listener.settings));
            StatisticsPromptDialog.getInstance(SogouIMESettings.getContext(this.listener.settings)).addCallback(SogouIMESettings.getPermissionListener(this.listener.settings));
            StatisticsPromptDialog.getInstance(SogouIMESettings.getContext(this.listener.settings)).show(SogouIMESettings.getContext(this.listener.settings).getString(2131231199), this.listener.settings);
        }
    }

    @Override
    public void onCancel() {
        SogouIMESettings.getCrashReportPref(this.listener.settings).setChecked(false);
    }
}
