package unnamed;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnClickListener {
	final SettingPromptDialog owner;

	DismissCallbackListener(SettingPromptDialog settingPromptDialog) {
		owner = settingPromptDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The subclass onDeny runs first. Then each listener gets onCancel in registration order.
		owner.onDeny();
		if(owner.listeners != null && (!owner.listeners.isEmpty())) {
			for(ActionCallback actionCallback : owner.listeners) {
				actionCallback.onCancel();
			}
		}
	}
}
