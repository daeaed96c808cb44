/*
 * Event carrying a transfer's current and total counts. Both start at 0 and are set by the code
 * that raises the event; the owner AppConfig is kept but not read here.
 */
package unnamed;

import java.util.EventObject;

public class TransferProgressEvent extends EventObject {
    final AppConfig owner;

	private int current;
	private int total;

	public TransferProgressEvent(AppConfig owner, Object o) {
		super(o);
		this.owner = owner;
	}

	public int getCurrent() {
		return current;
	}

	public void setCurrent(int current) {
		this.current = current;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

}
