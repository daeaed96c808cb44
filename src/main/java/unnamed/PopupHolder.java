package unnamed;

/**
 * What a popup's content holds, let go when the popup is dismissed.
 */
public interface PopupHolder {
	void dismissHolder();

	/** shows its content again */
	void refresh();

	/** the key code its content holds back */
	int getPendingCode();
}
