/*
 * Runs the popup's verify-and-unzip step, action 24, on its own thread for the download button.
 */
package unnamed;

class RetryThread extends Thread {
	final EmojiUpdateDownloadClickListener listener;

	RetryThread(EmojiUpdateDownloadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.outer.handleAction(24);
	}
}
