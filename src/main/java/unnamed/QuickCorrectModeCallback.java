package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Result of the candidate-view prompt. Confirming checks the quick correct mode option, and
 * cancelling unchecks it.
 */
class QuickCorrectModeCallback implements ActionCallback {
   final QuickCorrectModeChangeListener listener;

    QuickCorrectModeCallback(QuickCorrectModeChangeListener listener) {
        this.listener=listener;
    }

    @Override
    public void onConfirm() {
        SogouIMESettings.getQuickCorrectModePref(this.listener.settings).setChecked(true);
        // The connection prompt follows only when its answer was not remembered.
        if(SettingManager.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).isDictProPromptEnabled()) {
            // The two removals come before the add, so of these three listeners only the
            // quick-correct reset one receives the result.
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).removeListener(SogouIMESettings.getVoiceNetworkNoticeListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).removeListener(SogouIMESettings.getPassiveModeResetListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).addListener(SogouIMESettings.getQuickCorrectResetListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).showSecondDialog(SogouIMESettings.getSettingsContext(this.listener.settings).getString(R.string.msg_warning_connection), this.listener.settings);
        }
    }

    @Override
    public void onCancel() {
        SogouIMESettings.getQuickCorrectModePref(this.listener.settings).setChecked(false);
    }
}
