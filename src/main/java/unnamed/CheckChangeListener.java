/*
 * Forwards every tick change of a prompt dialog's check box to that dialog's onCheckChanged hook,
 * whatever the new state.
 */
package unnamed;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SettingPromptDialog owner;

	CheckChangeListener(SettingPromptDialog settingPromptDialog) {
		owner = settingPromptDialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (owner.acknowledged && !checked) {
		}
		owner.onCheckChanged();
	}
}
