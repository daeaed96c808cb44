package unnamed;

/**
 * The words SogouIME maps its keys to, per language.
 */
public interface KeyMapper {
	void setWords(java.util.List<CharSequence> words);

	java.util.List<CharSequence> getWords(int language);
}
