package unnamed;

/**
 * The prompt shown over an activity closed: the same as for the prompt over the keyboard.
 */
class SecondDismissListener extends FirstDismissListener {

	SecondDismissListener(SettingPromptDialog settingPromptDialog) {
		super(settingPromptDialog);
	}
}
