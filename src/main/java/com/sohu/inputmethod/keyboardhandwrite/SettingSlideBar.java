/*
 * Slider for the pen width. percent in [0,1] places the thumb and maps linearly onto
 * minVal..maxVal for the PenWidthListener. The thumb center ranges from thumbRadius to width minus
 * thumbRadius so the thumb stays inside the view. In non-smooth mode both the drawn position and
 * the reported value snap to tenths of the range, and the reported value is then truncated to an
 * int. A drag starts only when the press lands in the thumb's vertical band.
 */
package com.sohu.inputmethod.keyboardhandwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.PenWidthListener;
import unnamed.PlatformIcons;
import unnamed.SkinManager;

public class SettingSlideBar extends View{
	private Drawable trackDrawable = null;
	private Drawable progressDrawable = null;
	private Drawable thumbDrawable = null;
	private boolean dragging;
	private PenWidthListener valueListener;
	private float percent;
	private float minVal;
	private float maxVal;
	private boolean smoothMode = false;

	private int sliderHeight;
	private int sliderWidth;
	/**
	 * Initial values are replaced in initDrawables from the screen density.
	 */
	private int trackHeight = 12;
	private float thumbRadius = 0;
	private float trackPadding = 9;

	public SettingSlideBar(Context context) {
		super(context);
		initDrawables(context);
	}

	public SettingSlideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDrawables(context);
	}

	public void initDrawables(Context context) {
		PlatformIcons icons = SkinManager.getInstance(context).getPlatformIcons();
		trackDrawable = icons.getIconDrawable(27);
		trackDrawable = SkinDrawableFilter.filterDrawable(trackDrawable);
		progressDrawable = icons.getIconDrawable(29);
		progressDrawable = SkinDrawableFilter.filterDrawable(progressDrawable);
		thumbDrawable = icons.getIconDrawable(28);
		thumbDrawable = SkinDrawableFilter.filterDrawable(thumbDrawable);
		
		sliderWidth = (int) getContext().getResources().getDimension(2131296510);
		sliderHeight = sliderWidth;
		
		trackDrawable.setState(DrawableStates.STATE_NORMAL);
		progressDrawable.setState(DrawableStates.STATE_NORMAL);
		thumbDrawable.setState(DrawableStates.STATE_NORMAL);
		float displayMetrics = getResources().getDisplayMetrics().density;
		// Track height is truncated, so density 2.5 gives 10 px.
		trackHeight = (int) (displayMetrics * 4);
		trackPadding = displayMetrics * 3;
		// Thumb is square, so half its width is the radius used to keep it inside the view.
		thumbRadius = sliderWidth / 2.0f;
	}


	@Override
	protected void onDraw(Canvas canvas) {
		final int totalHeight = getHeight();
		final int totalWidth = getWidth();
		final int barHeight = trackHeight;
		int trackTop = (totalHeight - barHeight) / 2;
		// The track is inset by trackPadding on both sides.
		trackDrawable.setBounds((int) trackPadding, trackTop, (int)(totalWidth - trackPadding), trackTop + barHeight);
		trackDrawable.draw(canvas);

		// in non-smooth mode the position snaps to tenths
		int thumbCenterX = 0;
		if (smoothMode)
			thumbCenterX = (int)(percent * (totalWidth - thumbRadius * 2) + thumbRadius);
		else
			thumbCenterX = (int)((totalWidth - thumbRadius * 2) * (int) (percent * 10 + 0.5) / 10.0f + thumbRadius);
		// Progress fills from the track start up to just before the thumb center.
		progressDrawable.setBounds((int) trackPadding, trackTop, (int)(thumbCenterX - trackPadding), trackTop + barHeight);
		progressDrawable.draw(canvas);

		// draw thumb
		int thumbTop = (totalHeight - sliderHeight) / 2;
		int thumbLeft = (int)(thumbCenterX - thumbRadius);
		thumbDrawable.setBounds(thumbLeft, thumbTop, thumbLeft + sliderWidth, thumbTop + sliderHeight);
		thumbDrawable.draw(canvas);
	}

	/**
	 * No custom sizing; the parent's measure spec decides the size.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				if (x < thumbRadius) {
					percent = 0;
				} else if (x > (this.getWidth() - thumbRadius)) {
					percent = 1;
				} else {
					if (getWidth() != 0)
						percent = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
				}
				if (valueListener != null) {
					float val;
					if (!smoothMode)
						val = (int)(minVal + (maxVal - minVal) * (int)(percent * 10 + 0.5)/(float)10);
					else
						val = minVal + (maxVal - minVal) * percent;
					// The listener fires on every move while dragging, even when the snapped value
					// is unchanged.
					valueListener.onPenWidthChanged(val);
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_DOWN:
			dragging = hitTest(x, y);
			// A press only arms dragging; the thumb moves on the following move events.
			if (dragging) {
				thumbDrawable.setState(DrawableStates.STATE_PRESSED);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The pressed look is cleared on every up or cancel, even when no drag was in
			// progress.
			thumbDrawable.setState(DrawableStates.STATE_NORMAL);
			if (dragging) {
				dragging = false;
				invalidate();
			}
			break;
		}
		return true;
	}

	private boolean hitTest(float x, float y) {
		int top = (getHeight() - sliderHeight) / 2;
		// The hit band spans the full width and the thumb's height around the vertical center.
		boolean within = (0 <= x) && (x <= getWidth()) && (top <= y)
				&& (y <= (top + sliderHeight));
		return within;
	}

	public void setMinMax(float min, float max) {
		this.minVal = min;
		this.maxVal = max;
	}

	public void setCurPercent(float p) {
		// Out-of-range input resets the thumb to the start instead of being clamped.
		if ((p < 0) || (p > 1)) {
			percent = 0;
			return;
		}
		percent = p;

	}

	public void setCurVal(float val) {
		if ((val < minVal) || (val > maxVal)) {
			percent = 0;
		} else {
			// Example: min 1, max 10, val 4 gives percent 3/9, about 0.33. The bounds must be set
			// first through setMinMax.
			percent = (val - minVal) / (maxVal - minVal);
		}
	}
	
	public void setIsSmoothMode(boolean flag) {
		this.smoothMode = flag;
	}
	
	public void setValChangeListener(PenWidthListener onPenTypeListener) {
		this.valueListener = onPenTypeListener;
	}
}
