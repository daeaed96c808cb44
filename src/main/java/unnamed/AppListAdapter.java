package unnamed;

/**
 * The adapter of an app list; ItemViewHolder caches one of its rows (icon, label, container) and
 * keeps the adapter that made it. Nothing else of it is used.
 */
public class AppListAdapter {
}
