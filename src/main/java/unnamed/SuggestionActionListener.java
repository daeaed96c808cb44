package unnamed;

/**
 * What the browser does with the address box's suggestions.
 */
public interface SuggestionActionListener {
    /** A suggestion was picked: open it. */
    public void onSuggestionSelected(SuggestionItem item);

    /** The arrow of a suggestion was tapped: its text goes into the address box for editing. */
    public void onInputSelected(String text);

    /** Search for what the address box holds. */
    public void onSearch(String text);

    /** The text changed: new suggestions are wanted. */
    public void onQueryChanged(String text);

    /** Clear the browsing history. */
    public void onClearHistory();

    /** A history entry was removed from the list. */
    public void onHistoryRemoved();
}
