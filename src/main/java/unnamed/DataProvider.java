/*
 * Declares a size query and a setter that takes an untyped item.
 */
package unnamed;

public interface DataProvider {
	public int getSize();

	public void setItem(Object data);
}
