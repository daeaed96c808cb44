package unnamed;

/**
 * Told the new width and height when a view's size changes.
 */
public interface ViewChangeListener {
	void onSizeChanged(int w, int h);
}
