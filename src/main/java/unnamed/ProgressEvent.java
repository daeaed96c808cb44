/*
 * Event whose progress is the owner InternetConnection's retryCount itself, so setProgress changes
 * that shared count and getProgress reads it back.
 */
package unnamed;

import java.util.EventObject;

public class ProgressEvent extends EventObject {
    final InternetConnection owner;
	private int value;

	public ProgressEvent(InternetConnection owner, Object o) {
		super(o);
		this.owner = owner;
	}

	public int getProgress() {
		return owner.retryCount;
	}

	public void setProgress(int retry) {
		owner.retryCount = retry;
	}

	public void setValue(int value) {
		this.value = value;
	}
}
