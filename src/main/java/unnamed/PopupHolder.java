package unnamed;

/**
 * What a popup's content holds, let go when the popup is dismissed.
 */
public interface PopupHolder {
	void dismissHolder();
}
