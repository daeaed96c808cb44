package unnamed;

/**
 * Exit on the prompt shown over an activity: the same as exit on the prompt over the keyboard.
 */
class SecondNegativeListener extends DismissCallbackListener {

	SecondNegativeListener(SettingPromptDialog settingPromptDialog) {
		super(settingPromptDialog);
	}
}
