package unnamed;

/**
 * The association popup SogouIME holds; a mode switch turns its single filter off.
 */
public interface AssociationPopup {
	void setmIsSingleFilterOn(boolean on);
}
