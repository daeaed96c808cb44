package unnamed;

/**
 * Exit on the prompt shown over an activity: the same as exit on the prompt over the keyboard.
 */
class FirstNegativeListener extends DismissCallbackListener {

	FirstNegativeListener(SettingPromptDialog settingPromptDialog) {
		super(settingPromptDialog);
	}
}
