/*
 * Hides the guide tip when its delay expires and clears the tip's handler and task fields. The
 * weak reference means the task does nothing once the tip has been collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

class DismissTipTask implements Runnable{

	private final WeakReference<TipPopup> tipRef;
	
	DismissTipTask(WeakReference<TipPopup> tipRef){
		this.tipRef = tipRef;
	}
	
	@Override
	public void run() {
		TipPopup tip = tipRef.get();
		if(tip != null){
			tip.setTipVisible(false);
			tip.dismissTask = null;
			tip.dismissHandler = null;
		}
	}

}
