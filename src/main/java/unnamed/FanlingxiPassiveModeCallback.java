package unnamed;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.xiaomi.R;
import com.sohu.inputmethod.sogou.xiaomi.SogouIMESettings;

/**
 * Result of the speech-mode prompt. Confirming checks the passive mode option, and cancelling
 * unchecks it.
 */
class FanlingxiPassiveModeCallback implements ActionCallback {
   final FanlingxiPassiveModeChangeListener listener;

    FanlingxiPassiveModeCallback(FanlingxiPassiveModeChangeListener listener) {
        this.listener=listener;
    }

    @Override
    public void onConfirm() {
        SogouIMESettings.getFanlingxiPassiveModePref(this.listener.settings).setChecked(true);
        // The connection prompt follows only when its answer was not remembered.
        if(SettingManager.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).isDictProPromptEnabled()) {
            // The two removals come before the add, so of these three listeners only the
            // passive-mode reset one receives the result.
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).removeListener(SogouIMESettings.getVoiceNetworkNoticeListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).removeListener(SogouIMESettings.getQuickCorrectResetListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).addListener(SogouIMESettings.getPassiveModeResetListener(this.listener.settings));
            MiStatSwitch.getInstance(SogouIMESettings.getSettingsContext(this.listener.settings)).showSecondDialog(SogouIMESettings.getSettingsContext(this.listener.settings).getString(R.string.msg_warning_connection), this.listener.settings);
        }
    }

    @Override
    public void onCancel() {
        SogouIMESettings.getFanlingxiPassiveModePref(this.listener.settings).setChecked(false);
    }
}
