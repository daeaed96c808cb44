/*
 * The single callback a MoreCands button sends when it is clicked, passing itself.
 */
package unnamed;

public interface MoreCandsButtonListener {

	public abstract void onItemClick(BaseTouchView view);
}
