package unnamed;

/**
 * A candidate part SogouIME holds that the message handler resets and refreshes.
 */
public interface CandidateController extends Refreshable {
	void reset();
}
