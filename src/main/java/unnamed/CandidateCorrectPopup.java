/*
 * Holds a non-clipped popup window showing a correction candidate view over an anchor view.
 * Placement runs later through a CorrectPositioner posted on a Handler, which reads the anchor,
 * the views and the offset and flipped fields on each run. showText updates the text and queues
 * placement; dismissPending hides the window and drops queued runs.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sohu.inputmethod.sogou.xiaomi.CandidateCorrectView;

public class CandidateCorrectPopup extends SafePopupWindow {
	
	Context context;
	private CorrectPositioner positioner = new CorrectPositioner(this);
	
	View anchorView;
	View contentView;
	CandidateCorrectView correctView;
	int cloudOffset = 0;
	boolean offsetApplied = false;
	boolean flipped = false;
	
	public CandidateCorrectPopup(Context context, View anchorView) {
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		
		// With clipping off, the positioner may place the window beyond the screen bounds;
		// INPUT_METHOD_NOT_NEEDED keeps the window from interacting with the input method.
		setClippingEnabled(false);
		setBackgroundDrawable(null);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130903127, (ViewGroup)null);
		correctView = (CandidateCorrectView)contentView.findViewById(R.id.candidate_correct);
	    setContentView(contentView);
	}
	
	public CandidateCorrectView getCorrectView() {
		return correctView;
	}
	
	/**
	 * Unlike the cloud popup, this sets the text and queues placement with no condition.
	 */
	public void showText(CharSequence text){
		correctView.setCorrectText(text);
		positioner.schedule();
	}

	public void dismissPending() {
		positioner.cancel();
	}
	
	/**
	 * When set, the positioner ignores the offset and places the window against the screen's right
	 * edge.
	 */
	public void setFlipped() {
		flipped = true;
	}
	
	public void clearFlipped() {
		flipped = false;
	}
	
}
