package unnamed;

/**
 * What the dialog SogouIME shows over the keyboard is for: 1 a hint word, 2 the network state.
 */
public interface DialogState {
	int getType();
}
