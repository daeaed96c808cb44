/*
 * Places the composing popup and records where it went, running as a Runnable posted to itself as
 * a Handler. Each run sizes the popup from its content layout and scales the composing view's
 * background padding. The busy path places the window from the candidate screen location over the
 * active input view; the other path uses the anchor's window location with the tip's offset and
 * above-anchor settings. The recorded lastX and lastY feed the guide tip, which repositionTip
 * moves at the end of the run.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;

import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class TipPositioner extends Handler implements Runnable {

	final TipPopup tip;
	private int[] windowLocation = new int[2];

	TipPositioner(TipPopup tip) {
		this.tip = tip;
	}

	void schedule() {
		post(this);
	}

	void cancel() {
		// Errors from dismissal are ignored so that the guide-tip cleanup below still runs.
		try {
			removeCallbacks(this);
			if (tip.isShowing())
				tip.dismiss();
		} catch (Exception e) {
		}

		// Removes the pending DismissTipTask before the guide tip is dropped; once the task has
		// run, both fields are null and this step is skipped.
		if(tip.dismissHandler != null && tip.dismissTask != null){
			tip.dismissHandler.removeCallbacks(tip.dismissTask);
		}
		if(tip.popup != null){
			tip.popup.dismiss();
			tip.popup = null;
		}
	}
	
	@Override
	public void run() {
		tip.contentLayout.measure(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		tip.setWidth(tip.contentLayout.getMeasuredWidth());
		tip.setHeight(tip.contentLayout.getMeasuredHeight());
		
		int[] locationOnScreen = new int[2];
		tip.anchorView.getLocationInWindow(windowLocation);
		tip.anchorView.getLocationOnScreen(locationOnScreen);
		
		int x = 0;
		int y = 0;
		
		SogouIME sogouIME = SogouIME.instance;
		if (sogouIME == null) {
			return;
		}
		float bgScale = sogouIME.getCandidateContainer().getBgScale();
		Rect padding = tip.composingView.getBgPadding();
		Rect bgPadding = new Rect(
							(int)(padding.left * bgScale),
							(int)(padding.top * bgScale),
							(int)(padding.right * bgScale),
							(int)(padding.bottom * bgScale)
								);
		
		// x starts at the larger of leftPos and the scaled left padding, so 24 against 6 gives 24;
		// with float windows allowed, the padding alone is used.
		x = ThemeLayoutManager.leftPos > bgPadding.left ? 
				ThemeLayoutManager.leftPos : bgPadding.left;
		if (null != SogouIME.instance && SogouIME.instance.isFloatWindowAllowed()) {
			x = bgPadding.left;
		}
		
			try {
				// Touchability follows the composing view on every run, before either path is
				// taken.
				if (tip.composingView.isUntouchable()) {
					tip.setTouchable(false);
				} else {
					tip.setTouchable(true);
				}

				if (SogouIME.isBusy) {
					SogouIME ime = SogouIME.instance;

					if (ime == null) {
						return;
					}

					int[] keyboardPos = ime.getCandidateScreenLocation();
					int vx = keyboardPos[0];
					// With candidate y 1900, tip height 100 and display height 2000, vy is -198.
					int vy = keyboardPos[1] - tip.getHeight()
							- ime.getResources().getDisplayMetrics().heightPixels + 2;

					if (tip.isShowing()) {
						// A changed position is applied by dismissing and showing again; only an
						// unchanged one goes through update.
						if (vx != tip.lastX || vy != tip.lastY) {
							tip.dismiss();
							tip.showAtLocation(ime.getActiveInputView(),
									Gravity.NO_GRAVITY, vx, vy);
						} else {
							tip.update(vx, vy, tip.getWidth(), tip.getHeight());
						}
					} else {
						tip.showAtLocation(ime.getActiveInputView(),
								Gravity.NO_GRAVITY, vx, vy);
					}

					tip.lastX = vx;
					tip.lastY = vy;
				} else {

					x += windowLocation[0];
					y = SogouIME.instance.getCandidateContainer().getPopupOffsetVertical() 
							- bgPadding.bottom + windowLocation[1]
							- tip.getHeight();

					// horizontalOffsetSet replaces the base y, and aboveAnchor, checked next,
					// replaces it again, so aboveAnchor wins when both are set.
					if (tip.horizontalOffsetSet) {
						y = -(locationOnScreen[1] - tip.horizontalOffset)
								- tip.getHeight();
					}

					if (tip.aboveAnchor) {
						// x already holds the window position plus the left offset
						y = windowLocation[1] - tip.getHeight();
						y += ((NewCandidateViewContainer) tip.anchorView).getCandidateOffset();
						y += 1 - bgPadding.bottom;
					}

					y -= tip.verticalOffset;
					// A positive offset also adds the bottom padding back: y 300 with offset 20
					// and bottom padding 6 becomes 286.
					if (tip.verticalOffset > 0) {
						y += bgPadding.bottom;
					}
					
					y -= SogouIME.instance.getAssociationHeight();
					
					try {
						if (tip.isShowing()) {
							tip.update(x, y, tip.getWidth(), tip.getHeight());
						} else {
							tip.showAtLocation(tip.anchorView, Gravity.LEFT | Gravity.TOP, 
									x, y);
						}
					} catch (Exception e) {
					}
					
					tip.lastX = x;
					tip.lastY = y;
				}
			} catch (Exception e) {
			}
			

		// Runs even after a swallowed exception and moves the guide tip to the recorded lastX and
		// lastY; it returns at once in busy mode.
		tip.repositionTip();
	}
}
