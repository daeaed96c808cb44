package unnamed;

/**
 * Input state SogouIME holds that writes out what it has gathered on flush.
 */
public interface InputState {
	void flush();
}
