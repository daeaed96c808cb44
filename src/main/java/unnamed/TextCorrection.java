package unnamed;

/**
 * One correction the cloud check answers for the text typed: the word as typed (source), where it
 * stands in the text (position, length) and what it should read (corrected).
 */
public class TextCorrection {
	public String source;
	public int position;
	public int length;
	public String corrected;

	/** A correction that names a word and what it should become. */
	public boolean isValid() {
		return source != null && source.length() != 0 && corrected != null && corrected.length() != 0;
	}
}
