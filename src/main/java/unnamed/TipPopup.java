/*
 * Manages two popups. This window shows the composing view and is placed by a TipPositioner; a
 * separate small guide tip, built in code from a text label and a triangle, sits just above the
 * last position the positioner recorded. Composition and editor changes schedule or cancel
 * placement, and the positioner calls repositionTip at the end of its run so the guide tip
 * follows. setTipVisible creates the guide tip, counts it through TimeTracker and queues a
 * DismissTipTask to hide it; TipPositioner.cancel removes that task and drops the guide tip.
 */
package unnamed;

import com.sohu.inputmethod.sogou.xiaomi.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.engine.IMEInterface;
import com.sohu.inputmethod.sogou.xiaomi.ComposingView;
import com.sohu.inputmethod.sogou.xiaomi.SogouIME;

import java.lang.ref.WeakReference;

public class TipPopup extends SafePopupWindow{
	private Context context;
	View anchorView;
	
	private TipPositioner positioner = new TipPositioner(this);
	
	/**
	 * The guide tip window, separate from this one; it is null until first shown and is reset to
	 * null by the positioner's cancel.
	 */
	PopupWindow popup;
	Handler dismissHandler;
	/**
	 * Set together when a new guide tip is shown, and cleared by DismissTipTask once it has run.
	 */
	DismissTipTask dismissTask;
	
	ComposingView composingView;
	ViewGroup contentLayout;
	/**
	 * The last coordinates the positioner passed to show or update; the guide tip is placed
	 * relative to them.
	 */
	int lastX = 0, lastY = 0;
	
	/**
	 * Read by the positioner. When horizontalOffsetSet is true, y comes from the anchor's screen y
	 * and horizontalOffset; aboveAnchor overrides that y, and verticalOffset is subtracted
	 * afterwards.
	 */
	int horizontalOffset = 0;
	boolean horizontalOffsetSet = false;
	boolean aboveAnchor = false;
	int verticalOffset = 0;
	
	public TipPopup(Context context, View anchorView){
		super(context);
		this.context = context;
		this.anchorView = anchorView;
		
		setClippingEnabled(false);
		setBackgroundDrawable(null);
		setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (ViewGroup)inflater.inflate(2130903125, (ViewGroup)null);
		composingView = (ComposingView)contentLayout.findViewById(R.id.composing);
	    setContentView(contentLayout);
	}
	
	public void setAboveAnchor(){
		this.aboveAnchor = true;
	}
	
	public void clearAboveAnchor(){
		this.aboveAnchor = false;
	}
	
	public void setVerticalOffset(int verticalOffset){
		this.verticalOffset = verticalOffset;
	}
	
	public int getVerticalOffset(){
		return this.verticalOffset;
	}
	
	public ComposingView getComposingView() {
		return composingView;
	}
	
	/**
	 * Queues placement only when the composing view is not hiding and the composing editor is
	 * inactive; otherwise it hides everything, the guide tip included.
	 */
	public void onCompositionChanged(ComposingText composingText){
		if(!composingView.shouldHide() && !IMEInterface.inComposingEditor())
			positioner.schedule();
		else
			positioner.cancel();
	}

	public void cancelPosition() {
		positioner.cancel();
	}

	/**
	 * Unlike onCompositionChanged, this checks only the composing editor state.
	 */
	public void refreshForEditor() {
		if(IMEInterface.inComposingEditor())
			positioner.cancel();
		else
			positioner.schedule();
	}

	public void setHorizontalOffset(int horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
		this.horizontalOffsetSet = true;
	}

	public void clearHorizontalOffset() {
		this.horizontalOffsetSet = false;
	}
	
	public void setTipVisible(boolean visible){
		// In English mode the call returns before either branch, so it neither shows nor hides the
		// guide tip.
		if (SogouIME.englishModeActive) return;
		if(visible == false){
			if(popup != null){
				if(popup.isShowing()){
					popup.dismiss();
				}
			}
		}else{
			TimeTracker tracker = TimeTracker.getInstance();
			
			// the guide tip is shown at most twice and hides itself after 4 seconds
			if(tracker.getShownCount()<2){
				Resources res = context.getResources();
				String showStr = res.getString(2131232044);
				
				TextView tipName = new TextView(context);
				tipName.setGravity(Gravity.CENTER);
				tipName.setSingleLine(true);
				tipName.setMaxLines(1);
				tipName.setText(showStr);
				tipName.setTextSize(14);
				tipName.setTextColor(Color.WHITE);
				tipName.setBackgroundResource(2130837576);
				
				int nameHPadding = res.getDimensionPixelSize(2131296296);
				// The width is the measured text plus the horizontal padding resource, so the
				// label fits its single line.
				int nameWidth = nameHPadding + (int)tipName.getPaint().measureText(showStr);
				int nameHeight = res.getDimensionPixelSize(2131296293);
				int triangleWidth = res.getDimensionPixelSize(2131296292);
				int triangleHeight = res.getDimensionPixelSize(2131296291);
				int leftPadding = res.getDimensionPixelSize(2131296295);
				int bottomPadding = res.getDimensionPixelSize(2131296294);
				
				// A new window is built only when none is showing; otherwise the existing one is
				// moved.
				if(popup == null || !popup.isShowing()){
					RelativeLayout.LayoutParams tipNameParams = new RelativeLayout.LayoutParams(
							nameWidth, nameHeight);
				    tipNameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				    tipNameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				    tipName.setLayoutParams(tipNameParams);
				    
				    RelativeLayout.LayoutParams tipTriangleParams = new RelativeLayout.LayoutParams(
				    		triangleWidth, triangleHeight);
				    tipTriangleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				    tipTriangleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				    // The triangle sits at half of this composing popup's width, not the guide
				    // tip's width.
				    tipTriangleParams.leftMargin = this.getWidth()/2;
				    View tipTriangle = new View(context);
				    tipTriangle.setLayoutParams(tipTriangleParams);
				    tipTriangle.setBackgroundResource(2130837575);
				    
				    RelativeLayout contentView = new RelativeLayout(context);
				    contentView.addView(tipName);
				    contentView.addView(tipTriangle);
				    
				    popup = new SafePopupWindow(context);
					popup.setClippingEnabled(false);
					popup.setContentView(contentView);
					
					popup.setWidth(nameWidth);
					popup.setHeight(nameHeight+triangleHeight);
					popup.setBackgroundDrawable(new ColorDrawable(0));
					// Both calls use the same offsets. With lastY 500, bottom padding 4, triangle
					// height 8 and label height 30, the tip's top is at 458, so its bottom sits 4
					// above lastY; only the gravity differs when busy.
					if(!SogouIME.isBusy)
						popup.showAtLocation(anchorView, 
								Gravity.NO_GRAVITY, lastX+leftPadding, lastY-bottomPadding-triangleHeight-nameHeight);
					else
						popup.showAtLocation(anchorView, 
								Gravity.LEFT|Gravity.TOP, leftPadding+lastX, lastY-bottomPadding-triangleHeight-nameHeight);
					
					// The count goes up only when a new window is shown, not when an existing one
					// is moved.
					tracker.setShownCount(tracker.getShownCount() + 1);
					
					dismissHandler = new Handler();
					dismissTask = new DismissTipTask(new WeakReference<TipPopup>(this));
					// The delay is in milliseconds; when it fires, DismissTipTask hides the tip
					// and clears both fields.
					dismissHandler.postDelayed(dismissTask, 4000);
				}else{
					ViewGroup view2 = (ViewGroup) popup.getContentView();
					
					// Child 1 is the triangle, since it was added second when the window was
					// built.
					View tipTriangle = view2.getChildAt(1);
					RelativeLayout.LayoutParams tipTriangleParams = (RelativeLayout.LayoutParams)tipTriangle.getLayoutParams();
					tipTriangleParams.leftMargin = this.getWidth()/2;
					tipTriangle.setLayoutParams(tipTriangleParams);
					popup.update(lastX+leftPadding, lastY-bottomPadding-triangleHeight-nameHeight,
							popup.getWidth(), popup.getHeight());
				}
			}
		}
	}
	
	final void repositionTip(){
		// Skipped in busy mode and when no guide tip is showing. It repeats the move branch of
		// setTipVisible without the shown-count check.
		if(SogouIME.isBusy)
			return;
		if(popup == null || !popup.isShowing())
			return;
		Resources res = context.getResources();
		
		int nameHeight = res.getDimensionPixelSize(2131296293);
		int triangleHeight = res.getDimensionPixelSize(2131296291);
		int leftPadding = res.getDimensionPixelSize(2131296295);
		int bottomPadding = res.getDimensionPixelSize(2131296294);
		
		ViewGroup view2 = (ViewGroup) popup.getContentView();
		View tipTriangle = view2.getChildAt(1);
		RelativeLayout.LayoutParams tipTriangleParams = (RelativeLayout.LayoutParams)tipTriangle.getLayoutParams();
		tipTriangleParams.leftMargin = this.getWidth()/2;
		tipTriangle.setLayoutParams(tipTriangleParams);
		popup.update(lastX+leftPadding, lastY-bottomPadding-triangleHeight-nameHeight,
				popup.getWidth(), popup.getHeight());
	}
}
