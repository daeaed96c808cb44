/*
 * Receives parse events: onStart before the first word, onWord once per word, onEnd at the root's
 * end, and onState with progress.
 */
package unnamed;

import java.util.EventListener;

public interface WordEventListener extends EventListener {
	
	public void onStart();

	public void onWord(WordEvent event);
	
	public void onState(ProgressEvent event);
	
	public void onEnd();

}
