package unnamed;

/**
 * A word offered in a list the keyboard keeps per position (cloud and dictionary words): when it
 * was last chosen and last shown, and whether that changed since it was reported.
 */
public class TrackedCandidateWord {
	private final CharSequence text;
	private long chosenTime;
	private long shownTime;
	private boolean dirty;

	public TrackedCandidateWord(CharSequence text) {
		this.text = text;
	}

	public CharSequence getText() {
		return text;
	}

	public void markChosen(long time) {
		chosenTime = time;
		dirty = true;
	}

	public void markShown(long time) {
		shownTime = time;
		dirty = true;
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}
}
