/*
 * Mutable box for one int, set at construction or through setValue.
 */
package unnamed;

public class IntHolder
{
	private int value;
	public IntHolder(int value)
	{
		setValue(value);
	}

	public void setValue(int value) {
		this.value = value;
	};

}
