/*
 * Turns a transfer progress event into a ProgressEvent for the owner's callback. The current count
 * is written into the owner's retryCount through setProgress, and the total becomes the event's
 * value.
 */
package unnamed;

class TransferEventHandler implements TransferEventListener {
    final InternetConnection owner;

	TransferEventHandler(InternetConnection owner) {
		this.owner = owner;
	}
	@Override
	public void onTransferEvent(TransferProgressEvent event) {

		ProgressEvent handlerEvent = new ProgressEvent(owner, this);
		handlerEvent.setProgress(event.getCurrent());
		handlerEvent.setValue(event.getTotal());
		owner.callback.onState(handlerEvent);
		owner.logDebug("ssss");
		owner.logDebug(String.valueOf(event.getCurrent()));
	}
}
