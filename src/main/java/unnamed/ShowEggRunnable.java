/*
 * Worker-thread step that marks the manager as animating, builds the animation items, then posts
 * message 101 to show them.
 */
package unnamed;

class ShowEggRunnable implements Runnable {
	final EggHandler handler;

	ShowEggRunnable(EggHandler egg){
		handler = egg;
	}
	@Override
	public void run() {
		handler.manager.animating = true;
		handler.manager.animView.createItems();
		handler.manager.handler.sendEmptyMessage(101);
	}

}
