/*
 * Callback that receives a single string message.
 */
package unnamed;

public interface MessageCallback {

	public void onMessage(String message);
}
