package unnamed;

/**
 * What a popup's content holds, let go when the popup is dismissed.
 */
public interface PopupHolder {
	void dismissHolder();

	/** shows its content again */
	void refresh();

	/** the code its content waits to send */
	int getPendingCode();
}
