package unnamed;

/**
 * A visited page in the suggestion list: its address, icon and a short label.
 */
public class HistoryItem extends SuggestionItem {
    private final String url;
    private final String iconUrl;
    private final String label;

    public HistoryItem(long id, int type, String title, String url, String iconUrl, String label) {
        super(id, type, title, url, url);
        this.url = url;
        this.iconUrl = iconUrl;
        this.label = label;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }
}
