/*
 * Static shortcuts to BackgroundTask's package-private constructor. The three overloads differ
 * only in whether a TaskFilter and a TaskFinishHandler are given; the ones left out are passed as
 * null.
 */
package unnamed;

public class BackgroundTaskFactory {

	public BackgroundTaskFactory() {

	}

	/**
	 * With no finish handler, notifyFinish on the returned task does nothing.
	 */
	public static BackgroundTask create(int type, String label
              , String url, String extraInfo, TaskCallback callback, boolean persistent) {
		BackgroundTask task = new BackgroundTask(type, label, url, extraInfo,
				callback, null, null, persistent);
		return task;
	}

	public static BackgroundTask create(int type, String label
              , String url, String extraInfo, TaskCallback callback, TaskFilter filter, boolean persistent) {
		BackgroundTask task = new BackgroundTask(type, label, url, extraInfo,
				callback, filter, null, persistent);
		return task;
	}

	public static BackgroundTask create(int type, String label, String url
	      , String extraInfo, TaskCallback callback, TaskFilter filter, TaskFinishHandler finish, boolean persistent) {
		BackgroundTask task = new BackgroundTask(type, label, url, extraInfo,
				callback, filter, finish, persistent);
		return task;
	}
}
