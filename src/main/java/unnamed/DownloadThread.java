/*
 * Runs the popup's verify-and-unzip step (action 24) on its own thread for DownloadClickListener.
 */
package unnamed;

class DownloadThread extends Thread {
	final DownloadClickListener listener;

	DownloadThread(DownloadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.outer.handleAction(24);
	}
}
