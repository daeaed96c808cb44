/*
 * Singleton prompt dialog for usage statistics, built like the cloud prompt. Accepting turns
 * setting Az on; when the box is checked it also saves a string setting, turns hotwords on and
 * starts MiStat reporting. Unchecked acceptance and denial both turn option V off, and denial also
 * turns hotwords off. isEnabled reads back the Az choice, start shows the prompt on its own, and
 * buildDialogs sends message 145.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.preference.PreferenceManager;

import com.sohu.inputmethod.settings.SettingManager;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

public class MiStatSwitch extends SettingPromptDialog {
    private Context mContext;

    private static volatile MiStatSwitch instance = null;

    private MiStatSwitch(Context ctx) {
        super(ctx);
        mContext = ctx;
        updateMessage(R.string.issue_count_dialog_message);
    }

    public static MiStatSwitch getInstance(Context context) {
        // One instance per process; the context given on the first call is the one kept.
        if (instance == null) {
            synchronized (MiStatSwitch.class) {
                if (instance == null) {
                    instance = new MiStatSwitch(context);
                }
            }
        }
        return instance;
    }

    /**
     * setDictProPromptEnabled receives the inverse of the checkbox.
     */
    @Override
    public void onAccept() {
        SettingManager.getInstance(mContext).setBooleanSettingAz(true, true);
        SettingManager.getInstance(mContext).setDictProPromptEnabled(!isChecked(), true);

        if (isChecked()) {
            SettingManager.getInstance(mContext).saveStringSetting(
                    String.valueOf(3 + 1),
                    true);
            HotwordsSwitchManager.getInstance(mContext).updateState(true, null, true);

            // Clears the acknowledged flag after a choice, as onDeny also does.
            if (acknowledged) {
                acknowledged = false;
            }

            // MiStat reporting is initialised only on checked acceptance, and it is given the
            // application context.
            MiStatInterface.initialize(mContext.getApplicationContext(),
                    "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY", "AppChannel");
            // 24 * 60 * 60 * 1000 is one day, 86,400,000 ms, passed together with upload policy 4.
            MiStatInterface.setUploadPolicy(4, 24 * 60 * 60 * 1000L);
            MiStatInterface.enableLog();
        } else {
            SettingManager.getInstance(mContext).setOptionV(false);
        }
    }

    @Override
    public void onDeny() {
        SettingManager.getInstance(mContext).setBooleanSettingAz(false, true);
        SettingManager.getInstance(mContext).setDictProPromptEnabled(true, true);
        SettingManager.getInstance(mContext).setOptionV(false);
        HotwordsSwitchManager.getInstance(mContext).updateState(false, null, true);

        if (acknowledged) {
            acknowledged = false;
        }
    }

    @Override
    public void onToggled(boolean isChecked) {

    }

    @Override
    public void onCheckChanged() {
        super.onCheckChanged();
    }

    /**
     * Whether the user accepted this prompt: onAccept stores true and onDeny false under
     * pref_boolean_setting_az in the default preferences SettingManager keeps.
     */
    public boolean isEnabled() {
        // Defaults to false when the key was never written, so an unanswered prompt reads as not
        // enabled.
        return PreferenceManager.getDefaultSharedPreferences(mContext)
                .getBoolean(mContext.getString(R.string.pref_boolean_setting_az), false);
    }

    /** Shows the prompt over the keyboard. */
    public void start() {
        showStandalone();
    }

    public void buildDialogs() {
        sendMessage(145);
    }
}
