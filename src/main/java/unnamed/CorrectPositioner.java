/*
 * Places the correction popup much as the cloud positioner's non-busy path does, running as a
 * Runnable on its own Handler, but aligns it to the left. Here x is the anchor's window x plus
 * ThemeLayoutManager.leftPos, unless flipped moves it to the right edge. The position is computed
 * before the mode and status checks, and any exception in the show or update step is swallowed.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class CorrectPositioner extends Handler implements Runnable {
	final CandidateCorrectPopup popup;
	
	private int[] windowLocation = new int[2];

	CorrectPositioner(CandidateCorrectPopup popup) {
		this.popup = popup;
	}

	void schedule() {
		post(this);
	}

	void cancel() {
		if (popup.isShowing())
			popup.dismiss();

		removeCallbacks(this);
	}
	
	@Override
	public void run() {
		// Returns before measuring when the anchor has no live window, so neither the size nor the
		// position changes.
		if(popup.anchorView.getWindowToken() == null || !popup.anchorView.getWindowToken().isBinderAlive())
			return;
		
		popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popup.setWidth(popup.correctView.getMeasuredWidth());
		popup.setHeight(popup.contentView.getMeasuredHeight());
		
		int x = 0;
		int y = 0;
		int[] locationOnScreen = new int[2];
		
		popup.anchorView.getLocationInWindow(windowLocation);
		popup.anchorView.getLocationOnScreen(locationOnScreen);
		
		SogouIME sogouIME = SogouIME.instance;
		if (sogouIME == null) {
			return;
		}
		float bgScale = sogouIME.getCandidateContainer().getBgScale();
		Rect padding = popup.correctView.getBgPadding();
		Rect bgPadding = new Rect(
							(int)(padding.left * bgScale),
							(int)(padding.top * bgScale),
							(int)(padding.right * bgScale),
							(int)(padding.bottom * bgScale)
								);
		
		x = windowLocation[0];
		// With anchor window x 0 and leftPos 24, x is 24; the background padding does not affect x
		// on this path.
		x += ThemeLayoutManager.leftPos;
		y = SogouIME.instance.getCandidateContainer().getPopupOffsetVertical() 
				+ (windowLocation[1] - popup.getHeight()) - bgPadding.bottom;

		// offsetApplied replaces the base y, and flipped, tested after it, overrides both
		// coordinates.
		if (popup.offsetApplied) {
			y = -(locationOnScreen[1] - popup.cloudOffset)
					- popup.getHeight() - bgPadding.bottom;
		}
		
		if (popup.flipped) {
			x = Environment.getCurrentScreenWidth(popup.context)
					- popup.correctView.getContentWidth() - bgPadding.right;
			y = windowLocation[1] - popup.getHeight();
			y += ((NewCandidateViewContainer) popup.anchorView).getCandidateOffset();
			y += 1 - bgPadding.bottom;
		}

		y -= ComposingWindow.getMeasuredHeight();
		
		try {
			if ((popup.correctView.getMode() == 2)
					|| (popup.correctView.getMode() == 3)
					|| (popup.correctView.getMode() == 6)
					|| (popup.correctView.getMode() == 7)) {
				if (popup.correctView.getStatus() == 1) {
					popup.dismiss();
					return;
				}
			}

			if (popup.isShowing()) {
				popup.update(x, y, popup.getWidth(), popup.getHeight());
			} else {
				// Status 6 dismisses first; the show call below still runs when the anchor's token
				// is alive.
				if (popup.correctView.getStatus() == 6) {
					popup.dismiss();
				}
				if (popup.anchorView != null && popup.anchorView.getWindowToken() != null && popup.anchorView.getWindowToken().isBinderAlive()) {
					popup.showAtLocation(popup.anchorView, Gravity.LEFT | Gravity.TOP, x, y);
				}
			}

		} catch (Exception e) {
		}
	}
}
