/*
 * Runs the egg animation's two main-thread steps. Message 100 starts a worker thread that prepares
 * the animation items, and that thread then sends message 101. Message 101 shows the popup over
 * the input view and starts the animation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class EggHandler extends Handler {
	final EggManager manager;
	
	EggHandler(EggManager egg){
		super();
		manager = egg;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100:
			removeMessages(100);
			// No thread is started while items are already being prepared or when no animation
			// view has been built.
			if(!manager.animating && manager.animView != null) {
				manager.animThread = new Thread(new ShowEggRunnable(this));
				if(manager.animThread != null) {
					manager.animThread.start();
				}
			}
			break;
		case 101:
			removeMessages(101);
			// The show count is increased and the animating flag is cleared before the popup
			// check, so both happen even when the popup is already showing.
			InputStatistics.getInstance(manager.context).eggShowCount++;
			manager.animating = false;
			
			if(!manager.popupWindow.isShowing()) {
				SogouIME instance = SogouIME.getSogouIME();
				if(instance == null) return;
				int ah =0;
				int al = 0;
				ah = instance.getInputViewLocation()[1];
				al = instance.getWindowLocation()[1];
				// Subtracts the window's y from the input view's y, giving the input view's top
				// measured from the window's top, where the popup is placed.
				ah = ah - al;
				manager.popupWindow.showAtLocation(instance.getInputView(), Gravity.NO_GRAVITY, 0, ah);
				if(manager.animView!=null){
					manager.animView.startAnimation();
				}
			}
			manager.popupWindow.update();
			break;
		}
	}
}
