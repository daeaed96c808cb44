/*
 * Holds a non-clipped popup window that shows a cloud candidate view beside an anchor view, and
 * leaves its placement to a CloudPositioner posted on a Handler. Callers set text through showText
 * and toggle the offset and flipped flags, which the positioner reads on its next run.
 * dismissPending hides the window and drops any queued placement.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.CandidateCloudView;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

public class CandidateCloudPopup extends SafePopupWindow {
	
	Context context;
	/**
	 * Built with this popup so that each run of the positioner reads this object's anchor, views,
	 * offset and flip fields as they are at that moment.
	 */
	private CloudPositioner positioner = new CloudPositioner(this);
	
	View anchorView;
	View contentView;
	CandidateCloudView cloudView;
	int cloudOffset = 0;
	boolean offsetApplied = false;
	boolean flipped = false;
	
	public CandidateCloudPopup(Context context, View anchorView) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		
		// With clipping off, the positioner may place the window beyond the screen bounds;
		// INPUT_METHOD_NOT_NEEDED keeps the window from interacting with the input method.
		setClippingEnabled(false);
		setBackgroundDrawable(null);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903126, (ViewGroup)null);
		cloudView = (CandidateCloudView)contentView.findViewById(R.id.candidate_cloud);
	    setContentView(contentView);
	}
	
	public CandidateCloudView getCloudView() {
		return cloudView;
	}
	
	/**
	 * Does nothing while SogouIME.instance exists and canShowSuggestions returns true. Otherwise
	 * an animation style is used only for non-null text when ThemeLayoutManager.rightPos is 0, and
	 * placement is posted rather than done here.
	 */
	public void showText(CharSequence text){
		 if (SogouIME.instance == null 
					|| !SogouIME.instance.canShowSuggestions()) {
			 if (text != null && ThemeLayoutManager.rightPos == 0) {
				 setAnimationStyle(2131427387);
			 } else {
				 setAnimationStyle(0);
			 }
			 cloudView.setCloudText(text);
			 positioner.schedule();
		 }
	}

	public void dismissPending() {
		// Hides the window at once and also removes any placement still queued.
		positioner.cancel();
	}
	
	public void setCloudOffset(int cloudOffset) {
		this.cloudOffset = cloudOffset;
		offsetApplied = true;
	}
	
	/**
	 * Only the flag is cleared; cloudOffset keeps its last value until it is set again.
	 */
	public void clearCloudOffset() {
		offsetApplied = false;
	}
	
	public void setFlipped() {
		flipped = true;
	}
	
	public void clearFlipped() {
		flipped = false;
	}
	
	public void schedulePosition() {
		positioner.schedule();
	}
	
}
