/*
 * Horizontal color picker that splits its track into equal cells, one per entry of colors, with a
 * tracker drawable marking the selected cell. Setters store the colors or the selected index and
 * raise needsLayout, so the next onDraw recomputes cell width, tracker position and track
 * rectangle from the view size. A drag that starts in the tracker's band moves the tracker with
 * the finger. On each move it updates the index under the finger and reports that color through
 * the IntCallback. On release the tracker snaps back to the center of its cell.
 */
package com.sohu.inputmethod.keyboardhandwrite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.DrawableStates;
import unnamed.SkinDrawableFilter;
import unnamed.IntCallback;
import unnamed.SkinManager;

public class ColorSeekBar extends View{
	public int[] colors;
	private int cellWidth;
	/**
	 * Left pixel of the tracker; follows the finger while dragging, otherwise centered on
	 * trackerIndex's cell.
	 */
	private int trackerX;
	/**
	 * Selected cell, an index into colors.
	 */
	private int trackerIndex;
	private int trackHeight;
	private int trackerWidth;
	private int trackerHeight;
	private Rect[] colorRects;
	private boolean touching;
	private Paint paint = null;
	private Drawable tracker = null;
	private Drawable leftEdge = null;
	private Drawable rightEdge = null;
	private boolean needsLayout;
	private IntCallback colorListener;
	private Rect trackRect;
	private int edgeWidth;

	public ColorSeekBar(Context context) {
		super(context);
		trackHeight = 0;
		trackerWidth = 0;
		trackerHeight = 0;
		edgeWidth = 0;
		needsLayout = false;
		init();
	}

	public ColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		trackHeight = 0;
		trackerWidth = 0;
		trackerHeight = 0;
		edgeWidth = 0;
		needsLayout = false;
		init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Zeroing cellWidth also stops touch moves from recomputing the index, because that step
		// checks cellWidth != 0.
		if (colors == null || colors.length == 0) {
			cellWidth = 0;
			return;
		}
		int l;
		if (needsLayout) {
			// Integer division can leave unpainted pixels at the right: width 302 with 5 colors
			// gives cellWidth 60 and a 300-pixel track. With trackerIndex 2 and trackerWidth 20,
			// trackerX = 120 + 20 = 140.
			cellWidth = getWidth() / colors.length;
			trackerX = trackerIndex * cellWidth + (cellWidth - trackerWidth) / 2;
			needsLayout = false;
			l = (getHeight() - trackHeight) / 2;
			trackRect = new Rect(0, l, colors.length * cellWidth, l + trackHeight);
		}
		l = colors.length;
		// Track is vertically centered; the tracker uses the same centering with its own height.
		int trackTop = (getHeight() - trackHeight) / 2;
		for (int i = 0; i < l; i++) {
			int j = cellWidth * i;
			paint.setColor(colors[i]);
			canvas.drawRect(j, trackTop, j + cellWidth, trackTop + trackHeight, paint);
		}

		// Edge drawables cover the outer edgeWidth pixels of the first and last cells, drawn after
		// the cells so they sit on top.
		if (rightEdge != null && leftEdge != null) {
			leftEdge.setBounds(0, trackTop, edgeWidth, trackTop + trackHeight);
			leftEdge.draw(canvas);
			rightEdge.setBounds(colors.length * cellWidth - edgeWidth, trackTop, colors.length * cellWidth, trackTop
					+ trackHeight);
			rightEdge.draw(canvas);
		}
		if (tracker != null)
		{
			tracker.setBounds(trackerX, (getHeight() - trackerHeight) / 2, trackerX + trackerWidth, (getHeight() - trackerHeight) / 2 + trackerHeight);
			tracker.draw(canvas);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX();
		final float y = event.getY();

		switch(event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				if(touching) {
					// Moves within half a tracker width of either side are ignored, so the tracker
					// never leaves the view.
					if(x < trackerWidth / 2 || x > getWidth() - trackerWidth / 2)
						break;
					else {
						trackerX = (int)x - trackerWidth / 2;
						if(cellWidth != 0)
							trackerIndex = (int)(x / cellWidth);
						if(trackerIndex < 0)
							trackerIndex = 0;
						// Pixels past colors.length * cellWidth would give index colors.length, so
						// the index is clamped to the last cell.
						if(trackerIndex >= colors.length)
							trackerIndex = colors.length - 1;
						if(colorListener != null)
							colorListener.onResult(colors[trackerIndex]);
						invalidate();
					}
				}
				break;
			case MotionEvent.ACTION_DOWN:
				// A press anywhere across the full width counts if it is inside the vertical band
				// of the tracker's height, not just on the tracker itself.
				touching = hitTest(x, y);
				if(touching)
					tracker.setState(DrawableStates.STATE_PRESSED);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if(touching) {
					touching = false;
					// Same centering formula as onDraw, so on release the tracker snaps to the
					// middle of the last selected cell.
					trackerX = trackerIndex * cellWidth + (cellWidth - trackerWidth) / 2;
					tracker.setState(DrawableStates.STATE_NORMAL);
					invalidate();
				}
				break;
		}
		
		// Every event is consumed so that the moves and the up of a drag keep arriving here.
		return true;
	}
	
	private boolean hitTest(float x, float y) {
		int top = (getHeight() - trackerHeight) / 2;
		boolean within = (0 <= x) && (x <= getWidth())
		        && (top <= y) && (y <= (top + trackerHeight));
		return within;
	}

	public void setColorChangeListener(IntCallback listener) {
		this.colorListener = listener;
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		if(colors != null) {
			if(this.colorRects == null || this.colorRects.length != colors.length)
				this.colorRects = new Rect[colors.length];
		} else {
			this.colorRects = null;
		}
		needsLayout = true;
	}
	
	public void setTrackerDefaultLoc(int location) {
		this.trackerIndex = location;
		needsLayout = true;
	}
	
	public void setTrackerDefaultColorVal(int color) {
		// The first matching entry wins; if none matches, trackerIndex is left at -1 and no
		// relayout is requested.
		if(colors != null && colors.length != 0) {
			this.trackerIndex = -1;
			for(int i  = 0; i < colors.length; i++) {
				if(colors[i] == color) {
					this.trackerIndex = i;
					needsLayout = true;
					break;
				}
			}
		}
	}
	
	private void init() {
		final float displayMetrics = getResources().getDisplayMetrics().density;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setAntiAlias(true);
		
		tracker = SkinManager.getInstance(getContext()).getPlatformIcons().getIconDrawable(28);
		tracker = SkinDrawableFilter.filterDrawable(tracker);
		leftEdge = getResources().getDrawable(2130838017);
		rightEdge = getResources().getDrawable(2130838018);
		
		tracker.setState(DrawableStates.STATE_NORMAL);
		// Track height is 4 dp converted to pixels and rounded, for example 10 px at density 2.5.
		trackHeight = (int)((4 * displayMetrics) + 0.5f);
		trackerWidth = (int)(getContext().getResources().getDimension(2131296510));
		// The tracker is square, sized from the same dimension as its width.
		trackerHeight = trackerWidth;
		edgeWidth = leftEdge.getIntrinsicWidth();
	}
}
