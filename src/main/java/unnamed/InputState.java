package unnamed;

/**
 * Input state SogouIME holds that writes out what it has gathered on flush and starts over on
 * reset.
 */
public interface InputState {
	void flush();

	void reset();
}
