package unnamed;

/**
 * A part SogouIME holds that shows a popup (the clipboard, the game blank) and is told when it goes.
 */
public interface PopupController {
	void onPopupDismiss();
}
