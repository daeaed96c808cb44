package unnamed;

/**
 * The hint popup SogouIME holds over the handwriting and delete keys: the words it offers from its
 * source, the one chosen, and whether it is showing.
 */
public abstract class HintWordPopup {
	/** set when its words must be read again from the source */
	public boolean dirty;

	public abstract boolean isShowing();

	public abstract CharSequence getWord(int index);

	public abstract void setSource(Object source);

	public abstract void setCandidateIndex(int index);

	public abstract int getCandidateCount();

	public abstract void dismiss();
}
