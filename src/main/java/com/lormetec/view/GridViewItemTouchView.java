/*
 * RelativeLayout for a grid item that turns touches into tap and long-press events through a
 * GestureDetector built on first use. A press tints the second child when it is an ImageView, and
 * a long press clears that tint. Either overload of setOnTouchObserver sets the single observer
 * that receives the gestures.
 */
package com.lormetec.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lormetec.expression.R;
import com.lormetec.util.LogUtils;

public class GridViewItemTouchView extends RelativeLayout {
	
	private final String TAG = GridViewItemTouchView.class.getSimpleName();
	
	public GridViewItemTouchView(Context context) {
		super(context);
	}

	public GridViewItemTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private GestureDetector gd;
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		// Built on the first touch and reused for every later event.
		if (gd==null) {
			gd = new GestureDetector(getContext(),new GestureDetector.SimpleOnGestureListener(){

				@Override
				public boolean onDown(MotionEvent e) {
					setPressBackground();
					// Returning true on down claims the gesture, so the view keeps getting the
					// move and up events the detector needs to spot taps and long presses.
					return true;
				}
				
				@Override
				public boolean onSingleTapUp(MotionEvent e) {
					if (onTouchObserver!=null) {
						onTouchObserver.obSClick();
					}
					// This false becomes onTouchEvent's return value for that up event.
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {
					setNormalBackground();
					if (onTouchObserver != null) {
						onTouchObserver.obSLongPress();
					}
				}
			});
		}
		return gd.onTouchEvent(ev);
	}
	
	
	final void setPressBackground(){
		// Only the child at index 1 is tinted; a missing child gives null, which fails the
		// instanceof check and leaves nothing changed.
		if (getChildAt(1) instanceof ImageView) {
			LogUtils.d(TAG, "setPressBackground");
			getChildAt(1).setBackgroundResource(R.color.tgl_expression_press_color);
		}
	}
	
	final void setNormalBackground(){
		if (getChildAt(1) instanceof ImageView) {
			LogUtils.d(TAG, "setNormalBackground");
			getChildAt(1).setBackgroundResource(android.R.color.transparent);
		}
	}
	
	/**
	 * Read on each gesture; while it is null, gestures only change the tint.
	 */
	OnTouchObserver onTouchObserver;
	
	public void setOnTouchObserver(OnTouchObserver onTouchObserver) {
		this.onTouchObserver = onTouchObserver;
	}

	/** Taps and long presses both reach this observer, with this view (isTouch true on a long press). */
	public void setOnTouchObserver(final GridViewItemTouchObserver observer) {
		setOnTouchObserver(new OnTouchObserver() {
			@Override
			public void obSClick() {
				observer.onGridViewItemTouchListener(false, GridViewItemTouchView.this);
			}

			@Override
			public void obSLongPress() {
				observer.onGridViewItemTouchListener(true, GridViewItemTouchView.this);
			}
		});
	}

	public interface OnTouchObserver {
		void obSClick();

		void obSLongPress();
	}

	public interface GridViewItemTouchObserver {
		void onGridViewItemTouchListener(boolean isTouch, android.view.View v);
	}
}
