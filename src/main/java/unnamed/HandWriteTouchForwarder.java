/*
 * Relays the handwriting view's touch start and end events to the owning popup's listener, reading
 * the field on every event. The listener's boolean is passed back; with no listener set, each
 * event returns false.
 */
package unnamed;

import android.view.MotionEvent;

import com.sohu.handwriting.HandWriteView;

class HandWriteTouchForwarder implements HWTouchListener{
	final HandWritePopup popup;

	HandWriteTouchForwarder(HandWritePopup outter) {
		this.popup = outter;
	}

	@Override
	public boolean onTouchStart(HandWriteView view, MotionEvent event) {
		if (popup.listener != null) {
			return popup.listener.onTouchStart(view, event);
		} else {
			return false;
		}
	}

	@Override
	public boolean onTouchEnd(HandWriteView view, MotionEvent event) {
		if (popup.listener != null) {
			return popup.listener.onTouchEnd(view, event);
		} else {
			return false;
		}
	}

}
