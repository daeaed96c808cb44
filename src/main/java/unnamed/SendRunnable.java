package unnamed;

/** Sends one cloud query off the main thread (CloudQueryHelper.submitRequest); the answer is posted back. */
class SendRunnable implements Runnable {
	final CloudQueryHelper helper;
	final String body;
	final byte[] data;
	final int type;

	SendRunnable(CloudQueryHelper helper, String body, byte[] data, int type) {
		this.helper = helper;
		this.body = body;
		this.data = data;
		this.type = type;
	}

	@Override
	public void run() {
		helper.postRequest(body, data, type);
	}
}
