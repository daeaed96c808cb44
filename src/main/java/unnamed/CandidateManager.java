package unnamed;

/**
 * The candidate store SogouIME holds: a flag and a count of back keys that the message handler sets
 * while the store is kept, and its save before a shutdown.
 */
public abstract class CandidateManager {
	public boolean pendingFlag;
	public int pendingBackKeys;
	/** candidates chosen: on the bar, in the popup, in super mode (bar and popup), in a composing editor; words typed in while composing */
	public int chooseCount, popupChooseCount, superChooseCount, superPopupChooseCount, composingCommitCount, hitCount;
	/** bar updates after a handwritten candidate is taken */
	public int updateCount;

	public abstract void save(boolean sync, boolean force);
}
