/*
 * Singleton prompt dialog for the cloud option. Accepting turns setting AA on and stores the
 * inverse of the checkbox in setting Ax, and turns the hotwords switch on only when the box is
 * checked. Denying turns AA off, Ax on and hotwords off.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

public class CloudSwitch extends SettingPromptDialog {
    private Context mContext;

    private static volatile CloudSwitch instance = null;

    private CloudSwitch(Context ctx) {
        super(ctx);
        mContext = ctx;
        updateMessage(R.string.issue_cloud_dialog_message);
    }

    public static CloudSwitch getInstance(Context context) {
        // Double-checked locking on the volatile field builds a single instance; only the first
        // caller's context is kept, and later context arguments are ignored.
        if (instance == null) {
            synchronized (CloudSwitch.class) {
                if (instance == null) {
                    instance = new CloudSwitch(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onAccept() {
        SettingManager.getInstance(mContext).setBooleanSettingAA(true, true);
        SettingManager.getInstance(mContext).setBooleanSettingAx(!isChecked(), true);

        if (isChecked()) {
            HotwordsSwitchManager.getInstance(mContext).setState(true);
        }
    }

    @Override
    public void onDeny() {
        SettingManager.getInstance(mContext).setBooleanSettingAA(false, true);
        SettingManager.getInstance(mContext).setBooleanSettingAx(true, true);
        HotwordsSwitchManager.getInstance(mContext).setState(false);
    }

    @Override
    public void onToggled(boolean isChecked) {

    }

    @Override
    public void onCheckChanged() {
        super.onCheckChanged();
    }
}
