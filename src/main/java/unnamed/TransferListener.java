/*
 * Callbacks for a transfer's start with its total length, each step's current and total counts,
 * and its end.
 */
package unnamed;

import java.util.EventListener;

public interface TransferListener extends EventListener {

	public void onStartTransfer(int totalLength);

	public void onTransfer(int current, int total);

	public void onFinishTransfer(int current, int total);

}
