package unnamed;

/**
 * A part of the keyboard that redraws from its data on refresh.
 */
public interface Refreshable {
	void refresh();
}
