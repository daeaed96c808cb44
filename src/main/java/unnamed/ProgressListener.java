/*
 * Listener for a transfer's start, position updates, size changes, completion, errors and stop,
 * plus a retry-count query given the total number of retries.
 */
package unnamed;

import java.util.EventListener;

public interface ProgressListener extends EventListener {

	public int getRetryCount(int totalRetries);

	public void onStart();

	public void onProgress(int pos, int value);

	public void onComplete(int status, int size);

	public void onSizeChanged(int value, int size);

	public void onError(int errorType, int errorCode);

	public void onStop();
}
