/*
 * Dismisses the egg on any touch event and returns true, so the event is consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class EggTouchListener implements View.OnTouchListener {
	final EggManager manager;
	
	EggTouchListener(EggManager egg){
		manager = egg;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		manager.dismissEgg();
		return true;
	}
}
