/*
 * Single-instance prompt for contacts upload. Accepting allows the upload and denying forbids it.
 * A toggle sets the contacts prompt to the opposite of the toggle and drops every registered
 * listener. It never calls setHidden, so its view stays visible.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;

import com.sohu.inputmethod.settings.SettingManager;

public class ToggleSettingDialog extends SettingPromptDialog {
	
	private Context dialogContext;
	private volatile static ToggleSettingDialog instance = null;
	
	private ToggleSettingDialog(Context context) {
		super(context);
		this.dialogContext = context;
		updateMessage(R.string.xiaomi_locked_toggle);
	}
	
	public static ToggleSettingDialog getInstance(Context context) {
		if(instance == null) {
			synchronized (ToggleSettingDialog.class) {
				if(instance == null) {
					instance = new ToggleSettingDialog(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void onAccept() {
		SettingManager.getInstance(dialogContext).setContactsUploadAllowed(true, false);
		// unticked, the prompt asks again next time
		SettingManager.getInstance(dialogContext).setContactsPromptEnabled(!isChecked(), false);
	}

	@Override
	public void onDeny() {
		SettingManager.getInstance(dialogContext).setContactsUploadAllowed(false, false);
	}

	@Override
	public void onToggled(boolean enabled) {
		SettingManager.getInstance(dialogContext).setContactsPromptEnabled(!enabled, false);
		clearListeners();
	}

	@Override
	public void onCheckChanged() {
		super.onCheckChanged();
	}

	public void sendShowRequest() {
		// Message 146 goes out only under the same handler and ROM-check conditions as every
		// sendMessage call.
		sendMessage(146);
	}

}
