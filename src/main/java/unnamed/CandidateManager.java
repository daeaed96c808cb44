package unnamed;

/**
 * The candidate store SogouIME holds: a flag and a count of back keys that the message handler sets
 * while the store is kept, and its save before a shutdown; the request and callback tasks of its
 * card host.
 */
public abstract class CandidateManager {
	public boolean pendingFlag;
	public int pendingBackKeys;
	/** candidates chosen: on the bar, in the popup, in super mode (bar and popup), in a composing editor; words typed in while composing */
	public int chooseCount, popupChooseCount, superChooseCount, superPopupChooseCount, composingCommitCount, hitCount;
	/** bar updates after a handwritten candidate is taken */
	public int updateCount;
	/** the card host its request tasks (CandidateTask) send through */
	public CardContext host;
	/** told whether a requested item came (ResultCallbackAdapter) */
	public LoadCallback<Boolean> loadListener;
	/** hands candidate callbacks on by tag (ResultCallbackTask) */
	public Dispatcher dispatcher;

	public static class Dispatcher {
		public CandidateDelegate service;
	}

	/** the query as the host's request listener takes it */
	public abstract String convertQuery(String query);

	public abstract void save(boolean sync, boolean force);
}
