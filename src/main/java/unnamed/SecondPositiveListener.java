package unnamed;

/**
 * Agree on the prompt shown over an activity: the same as on the prompt over the keyboard.
 */
class SecondPositiveListener extends FirstPositiveListener {

	SecondPositiveListener(SettingPromptDialog settingPromptDialog) {
		super(settingPromptDialog);
	}
}
