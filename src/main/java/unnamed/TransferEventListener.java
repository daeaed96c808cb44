/*
 * Receives a TransferProgressEvent on each call.
 */
package unnamed;

import java.util.EventListener;

public interface TransferEventListener extends EventListener {
	
	public void onTransferEvent(TransferProgressEvent event);
}
