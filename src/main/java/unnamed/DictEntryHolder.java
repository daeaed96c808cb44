package unnamed;

/**
 * Mutable record of one dictionary entry's type, word count and title.
 */
class DictEntryHolder {
	final DictManager owner;
	DictEntryHolder(DictManager dictManager) {
		owner = dictManager;
	}
	
	public int type = 0, wordCount = 0;
	public String title;
};
