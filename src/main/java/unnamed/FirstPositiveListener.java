package unnamed;

import android.content.DialogInterface;

/**
 * Agree on a consent prompt: the subclass's onAccept runs, then each listener gets onConfirm in
 * registration order.
 */
class FirstPositiveListener implements DialogInterface.OnClickListener {
	final SettingPromptDialog owner;

	FirstPositiveListener(SettingPromptDialog settingPromptDialog) {
		owner = settingPromptDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onAccept();
		if (owner.listeners != null) {
			for (ActionCallback actionCallback : owner.listeners) {
				actionCallback.onConfirm();
			}
		}
	}
}
