/*
 * Hooks for a BackgroundTask's worker: prepare, work, error, finish and cancel each receive the
 * HTTP client and the task. It also has a success check, background and foreground switches, and a
 * foreground-window listener setter.
 */
package unnamed;

import org.apache.http.client.HttpClient;

public interface TaskCallback {

	public void onWork(HttpClient client, BackgroundTask task);

	public void onPrepare(HttpClient client, BackgroundTask task);

	public void onError(HttpClient client, BackgroundTask task);

	public void onFinish(HttpClient client, BackgroundTask task);

	public void onCancel(HttpClient client, BackgroundTask task);

	public boolean isOK();
	
	public void onSwitchToBackground(BackgroundTask task);
	
	public void onSwitchToForeground(BackgroundTask task);

	public void setForegroundWindowListener(ForegroundWindowListener callback);
	
}
