/*
 * Works out where the cloud popup goes and then shows, moves or hides it. It runs as a Runnable
 * posted to itself as a Handler, so placement happens on the handler's thread after the caller
 * returns. Each run measures the content at its natural size and scales the view's background
 * padding by the candidate container's scale. It then derives x and y from the candidate screen
 * location when SogouIME.isBusy is set, or from the anchor's window location otherwise. The
 * popup's flipped and offset flags select further variants, and both paths subtract
 * ComposingWindow's measured height from y.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;

import com.sohu.inputmethod.sogou.xiaomi.Environment;
import com.sohu.inputmethod.sogou.xiaomi.NewCandidateViewContainer;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

class CloudPositioner extends Handler implements Runnable {
	final CandidateCloudPopup popup;
	
	private int[] windowLocation = new int[2];

	CloudPositioner(CandidateCloudPopup popup) {
		this.popup = popup;
	}

	void schedule() {
		// Posting twice queues two runs; cancel removes every queued run.
		post(this);
	}

	void cancel() {
		if (popup.isShowing())
			popup.dismiss();

		removeCallbacks(this);
	}
	
	@Override
	public void run() {
		// A live anchor window token is required only when not busy; the busy path shows the popup
		// over the active input view instead.
		if(!SogouIME.isBusy){
			if(popup.anchorView.getWindowToken() == null || !popup.anchorView.getWindowToken().isBinderAlive())
				return;
		}
		
		// UNSPECIFIED lets the content report its natural size, which becomes the window size; the
		// width comes from the cloud view and the height from the whole content.
		popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		popup.setWidth(popup.cloudView.getMeasuredWidth());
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
		// Padding is scaled and then truncated to int: a right padding of 10 gives 15 at scale 1.5
		// and 7 at scale 0.75.
		float bgScale = sogouIME.getCandidateContainer().getBgScale();
		Rect padding = popup.cloudView.getBgPadding();
		Rect bgPadding = new Rect(
							(int)(padding.left * bgScale),
							(int)(padding.top * bgScale),
							(int)(padding.right * bgScale),
							(int)(padding.bottom * bgScale)
								);
		
		try {
			// For these four modes, a status of 1 hides the window and ends the run.
			if (popup.cloudView.getMode() == 2 || popup.cloudView.getMode() == 3
					|| popup.cloudView.getMode() == 6 || popup.cloudView.getMode() == 7 ) {
				if (popup.cloudView.getStatus() == 1) {
					popup.dismiss();
					return;
				}
			}

			if (SogouIME.isBusy) {
				SogouIME ime = SogouIME.instance;

				if (ime == null) {
					return;
				}

				int[] keyboardPos = ime.getCandidateScreenLocation();
				x = keyboardPos[0];
				// Right-aligns the cloud: with keyboardPos[0] at 0, screen width 1080, content
				// width 300 and scaled right padding 12, x is 768.
				x += Environment.getCurrentScreenWidth(popup.context) - popup.cloudView.getContentWidth();
				x -= bgPadding.right;
				y = SogouIME.instance.getCandidateContainer().getPopupOffsetVertical() 
						+ (keyboardPos[1] - popup.getHeight()) - bgPadding.bottom
						- ime.getResources().getDisplayMetrics().heightPixels;

				// The offset variant replaces the base y. Flipped, checked next, replaces both x
				// and y, so it wins when both flags are set.
				if (popup.offsetApplied) {
					y = -(keyboardPos[1] - popup.cloudOffset)
							- popup.getHeight() - bgPadding.bottom;
				}
				
				if (popup.flipped) {
					x = Environment.getCurrentScreenWidth(popup.context)
							- popup.cloudView.getContentWidth() - bgPadding.right;
					y = keyboardPos[1] - popup.getHeight();
					// The cast requires the anchor to be a NewCandidateViewContainer whenever
					// flipped is set; a failing cast ends the run in the catch below.
					y += ((NewCandidateViewContainer) popup.anchorView).getCandidateOffset();
					y += 1 - bgPadding.bottom;
				}
				
				y += 2;
				y -= ComposingWindow.getMeasuredHeight();
				
				View ime_victim = ime.getActiveInputView();
				if (popup.isShowing()) {
					popup.update(x, y, popup.getWidth(), popup.getHeight());
				} else {
					// Status 6 dismisses first, but the show call below still runs if the input
					// view's token is alive.
					if (popup.cloudView.getStatus() == 6) {
						popup.dismiss();
					}
					if(ime_victim != null ){
						if(ime_victim.getWindowToken() != null && ime_victim.getWindowToken().isBinderAlive())
							popup.showAtLocation(ime_victim, Gravity.NO_GRAVITY, x, y);
					}
				}
			} else {
				x = windowLocation[0];
				// Subtracting rightPos ends the cloud rightPos short of the screen edge, and the
				// float-window case adds it back. With window x 0, width 1080, rightPos 40,
				// content width 300 and padding 12, x is 728, or 768 when float windows are
				// allowed.
				x += Environment.getCurrentScreenWidth(popup.context) - ThemeLayoutManager.rightPos - popup.cloudView.getContentWidth() - bgPadding.right;
				if (null != SogouIME.instance && SogouIME.instance.isFloatWindowAllowed()) {
					x += ThemeLayoutManager.rightPos;
				}
				y = SogouIME.instance.getCandidateContainer().getPopupOffsetVertical() 
						+ (windowLocation[1] - popup.getHeight()) - bgPadding.bottom;

				if (popup.offsetApplied) {
					y = -(locationOnScreen[1] - popup.cloudOffset)
							- popup.getHeight() - bgPadding.bottom;
				}
				
				if (popup.flipped) {
					x = Environment.getCurrentScreenWidth(popup.context)
							- popup.cloudView.getContentWidth() - bgPadding.right;
					y = windowLocation[1] - popup.getHeight();
					y += ((NewCandidateViewContainer) popup.anchorView).getCandidateOffset();
					y += 1 - bgPadding.bottom;
				}

				y -= ComposingWindow.getMeasuredHeight();
				
				if (popup.isShowing()) {
					popup.update(x, y, popup.getWidth(), popup.getHeight());
				} else {
					if (popup.cloudView.getStatus() == 6) {
						popup.dismiss();
					}
					if(popup.anchorView != null){
						if(popup.anchorView.getWindowToken() != null && popup.anchorView.getWindowToken().isBinderAlive())
							popup.showAtLocation(popup.anchorView, Gravity.LEFT | Gravity.TOP, x, y);
					}
				}
			}

		} catch (Exception e) {
			// Any failure, including a bad cast or a detached window, leaves the popup as it was.
			return;
		}

	}

}
