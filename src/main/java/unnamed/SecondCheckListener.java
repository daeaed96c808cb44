package unnamed;

import android.app.Activity;

/**
 * The checkbox of the prompt shown over an activity: the same as the one over the keyboard.
 */
class SecondCheckListener extends CheckChangeListener {
	SecondCheckListener(SettingPromptDialog settingPromptDialog, Activity activity) {
		super(settingPromptDialog);
	}
}
