package unnamed;

import android.content.DialogInterface;

/**
 * A prompt that closed is no longer shown, so it may be shown again.
 */
class FirstDismissListener implements DialogInterface.OnDismissListener {
	final SettingPromptDialog owner;

	FirstDismissListener(SettingPromptDialog settingPromptDialog) {
		owner = settingPromptDialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.shown = false;
	}
}
