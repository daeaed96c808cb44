package unnamed;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Fans each WordEventListener event out to every listener in the owner's listeners set.
 */
class ListenerBroadcaster implements WordEventListener {
    final InternetConnection owner;

	ListenerBroadcaster(InternetConnection owner) {
		this.owner = owner;
	}

	@Override
	public void onState(ProgressEvent event) {
		Iterator l;
		synchronized (owner.listeners) {
			// The set is copied under its lock and walked outside it. Listeners can therefore be
			// added or removed during a callback without breaking the loop, and a listener removed
			// mid-broadcast still gets this event.
			l = new HashSet(owner.listeners).iterator();
		}
		while (l.hasNext()) {
			((WordEventListener) l.next()).onState(event);
		}
	}

	@Override
	public void onWord(WordEvent event) {
		Iterator l;
		synchronized (owner.listeners) {
			l = new HashSet(owner.listeners).iterator();
		}
		while (l.hasNext()) {
			((WordEventListener) l.next()).onWord(event);
		}
	};

	@Override
	public void onStart() {
		Iterator l;
		synchronized (owner.listeners) {
			l = new HashSet(owner.listeners).iterator();
		}
		while (l.hasNext()) {
			((WordEventListener) l.next()).onStart();
		}
	}

	@Override
	public void onEnd() {
		Iterator l;
		synchronized (owner.listeners) {
			l = new HashSet(owner.listeners).iterator();
		}
		while (l.hasNext()) {
			((WordEventListener) l.next()).onEnd();
		}
	}
}
