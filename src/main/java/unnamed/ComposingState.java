package unnamed;

/**
 * The composing state SogouIME holds, updated after a mode switch with the dialog shown, the page
 * and page count of the floating candidates, and whether the SDK version allows it.
 */
public interface ComposingState {
	void update(Object dialog, int page, int pageCount, boolean sdkAllowed);
}
