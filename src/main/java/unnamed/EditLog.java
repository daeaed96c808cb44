package unnamed;

/**
 * The edit log SogouIME holds: whether it has an entry waiting, whether it is recording, and its
 * end (finish) or reset (clear).
 */
public interface EditLog {
	boolean hasPending();

	boolean isActive();

	void finish();

	void clear();
}
