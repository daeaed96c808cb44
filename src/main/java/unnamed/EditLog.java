package unnamed;

/**
 * The edit log SogouIME holds: whether it has an entry waiting.
 */
public interface EditLog {
	boolean hasPending();
}
