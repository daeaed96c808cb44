package unnamed;

/**
 * The dictionary SogouIME holds beside the engine (symbol and code tables): while it is active, a
 * chosen candidate is resolved through it to the text committed; null when it gives none.
 */
public interface CandidateDictionary {
	boolean isActive();

	boolean isReady();

	void reset();

	void prepare();

	CharSequence lookup(int index, CharSequence candidate);

	CharSequence resolveCandidate(int index, CharSequence candidate);

	void setPriority(int priority);
}
