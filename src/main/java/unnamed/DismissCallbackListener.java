package unnamed;

import android.content.DialogInterface;

class DismissCallbackListener implements DialogInterface.OnClickListener {
	final SettingPromptDialog owner;

	DismissCallbackListener(SettingPromptDialog settingPromptDialog) {
		owner = settingPromptDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The subclass onDeny runs first. Then each listener gets onCancel in registration order,
		// from a copy: a listener may remove itself (the QQ-expression screen does as it closes).
		owner.onDeny();
		if(owner.listeners != null && (!owner.listeners.isEmpty())) {
			for(ActionCallback actionCallback : new java.util.ArrayList<ActionCallback>(owner.listeners)) {
				actionCallback.onCancel();
			}
		}
	}
}
