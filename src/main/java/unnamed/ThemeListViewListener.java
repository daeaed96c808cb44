package unnamed;

/** The owner of a ThemeListView: asked to refresh the list and to load more of it. */
public interface ThemeListViewListener {
    void onRefresh();

    void onLoadMore();
}
