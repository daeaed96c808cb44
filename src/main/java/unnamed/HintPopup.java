package unnamed;

/**
 * The search hint popup SogouIME holds: the text of its entry at an index.
 */
public interface HintPopup {
	CharSequence getText(int index);
}
