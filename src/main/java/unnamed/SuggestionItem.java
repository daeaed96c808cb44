package unnamed;

/**
 * One line of the address box's suggestion list. Types 2 and 3 are addresses, 4 and 6 search
 * words (6: "search for" the text typed), 5 and 7 history entries with an icon.
 */
public class SuggestionItem {
    private final long id;
    private final int type;
    private final String title;
    private final String subtitle;
    private final String text;

    public SuggestionItem(long id, int type, String title, String subtitle, String text) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /** The address or the search word this line stands for. */
    public String getText() {
        return text;
    }
}
