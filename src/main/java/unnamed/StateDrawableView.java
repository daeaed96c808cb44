/*
 * Holds an array of drawables with one chosen at a time, plus an optional parallel array of
 * selector drawables and names, and draws the chosen drawable centred in the view, shifted by an
 * offset. setDrawables must come before setStateDrawables or setNames, because those accept an
 * array only when its length is at most count and above currentIndex, and count is -1 until
 * drawables are set. Choosing an index through selectDrawable puts that drawable in the normal
 * state, caches its intrinsic size scaled by the theme ratio factor and switches to the matching
 * selector drawable. reset clears both arrays, detaching callbacks, and returns count, index and
 * sizes to -1.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class StateDrawableView extends BaseTouchView {
	public Drawable currentDrawable = null;
	protected Drawable[] drawables = null;
	protected Drawable[] stateDrawables = null;
	
	/**
	 * currentIndex stays -1 until a non-null drawable is chosen; count is drawables.length once an
	 * array is set.
	 */
	protected int currentIndex = -1;
	protected int count = -1;
	
	/**
	 * Scaled size of currentDrawable, set to -1 on clearing; drawCurrent draws nothing while
	 * either one is 0.
	 */
	protected int drawableWidth;
	protected int drawableHeight;
	/** where the drawable sits from the centred place */
	protected int offsetX;
	protected int offsetY;
	
	public StateDrawableView(Context context) {
		super(context);
	}
	
	/**
	 * An array of the wrong length is ignored rather than cleared: with count 3 and currentIndex
	 * 2, only length 3 is accepted. Before any drawable is chosen, entry 0 is used.
	 */
	public void setStateDrawables(Drawable[] newStateDrawables) {
		if (newStateDrawables == null || newStateDrawables.length == 0) {
			clearStateDrawables();
		} else if (newStateDrawables.length <= count && newStateDrawables.length > currentIndex) {
			stateDrawables = newStateDrawables;
			stateDrawable = currentIndex == -1 ? stateDrawables[0] : stateDrawables[currentIndex];
			if (stateDrawable != null) {
				stateDrawable.setState(DrawableStates.STATE_NORMAL);
				setSelectedFlag(true);
				needsRedraw = true;
			}
		}
	}
	
	/**
	 * Uses the same length rule as setStateDrawables; each accepted name is registered with the
	 * CloudConfigHolder instance when one exists.
	 */
	public void setNames(String[] newNames) {
		if (newNames == null || newNames.length == 0) {
			names = null;
		} else if (newNames.length <= count && newNames.length > currentIndex) {
			names = newNames;
			CloudConfigHolder configHolder = CloudConfigHolder.getInstance();
			if (configHolder != null) {
				String[] names = this.names;
				int length = names.length;
				for (int i = 0; i < length; i++) {
					configHolder.register(names[i]);
				}
			}
		}
	}
	
	public Drawable getStateDrawable() {
		return stateDrawable;
	}
	
	public void applyState(int[] state) {
		// The comparison is by reference, so only the DrawableStates.STATE_UNSELECTED array object
		// itself clears the flag.
		if (state == DrawableStates.STATE_UNSELECTED) {
			setSelectedFlag(false);
		} else {
			setSelectedFlag(true);
		}
		// Size and layout are refreshed only when a different state array object is passed.
		if (currentDrawable != null && (currentDrawable.getState() != state)) {
			currentDrawable.setState(state);
			drawableWidth = (int) (currentDrawable.getIntrinsicWidth() * ThemeLayoutManager.getRatioFactor());
			drawableHeight = (int) (currentDrawable.getIntrinsicHeight() * ThemeLayoutManager.getRatioFactor());
			updateLayout();
		}
	}
	
	public int[] getCurrentState() {
		return currentDrawable == null ? null : currentDrawable.getState();
	}
	
	public void setSelectorState(int[] state) {
		if (stateDrawable != null) {
			stateDrawable.setState(state);
			// Does nothing at all when no selector drawable is set.
			if (state == DrawableStates.STATE_UNSELECTED) {
				setSelectedFlag(false);
			} else {
				setSelectedFlag(true);
			}
		}
	}
	
	@Override
	public void reset() {
		clearDrawables();
		clearStateDrawables();
	}
	
	private void clearDrawables() {
		// The chained assignment sets currentIndex, count and drawableHeight to -1, so
		// setStateDrawables and setNames refuse arrays until drawables are set again.
		currentIndex = count = (drawableHeight = -1);
		drawableWidth = -1;
		
		if (drawables != null) {
			for (Drawable drawable : drawables) {
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
			drawables = null;
		}
		
		if (currentDrawable != null) {
			currentDrawable.setCallback(null);
			currentDrawable = null;
		}
	}
	
	private void clearStateDrawables() {
		setDrawable((Drawable) null);
		if (stateDrawables != null) {
			for (Drawable drawable : stateDrawables) {
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
			stateDrawables = null;
		}
	}
	
	/**
	 * Number of drawables loaded, -1 while none are.
	 */
	public int getIconCount() {
		return count;
	}
	
	public void setDrawables(Drawable[] newDrawables) {
		if (newDrawables == null || newDrawables.length == 0) {
			clearDrawables();
		} else if (drawables != newDrawables) {
			int oldWidth = drawableWidth;
			int oldHeight = drawableHeight;
			assignDrawables(newDrawables);
			if (oldWidth != drawableWidth || oldHeight != drawableHeight) {
				invalidateView();
			}
			updateLayout();
		}
	}
	
	private void assignDrawables(Drawable[] newDrawables) {
		if ((drawables = newDrawables) != null) {
			count = newDrawables.length;
			initDrawableBounds();
			// Keeps the earlier index, or 0 before any choice; force makes selectDrawable apply it
			// again even though it is unchanged.
			selectDrawable(currentIndex == -1 ? 0 : currentIndex, true);
		} else {
			drawableWidth = (drawableHeight = -1);
		}
	}
	
	private void initDrawableBounds() {
		if (drawables == null || drawables.length == 0) {
			return;
		}
		
		Drawable[] drawables = this.drawables;
		// Each entry is bounded at the origin to its intrinsic size times the ratio factor,
		// truncated: 40 by 20 with factor 1.5 gives 60 by 30.
		for (int i = 0; i < this.count; i++) {
			if (drawables[i] != null) {
				drawables[i].setState(DrawableStates.STATE_NORMAL);
				int width = (int) (drawables[i].getIntrinsicWidth() * ThemeLayoutManager.getRatioFactor());
				int height = (int) (drawables[i].getIntrinsicHeight() * ThemeLayoutManager.getRatioFactor());
				drawables[i].setBounds(0, 0, width, height);
			}
		}
	}
	
	@Override
	public void drawStateDrawable(Canvas canvas) {
		// Every drawStateDrawable pass is marked as needing a redraw.
		needsRedraw = true;
		super.drawStateDrawable(canvas);
	}
	
	@Override
	public void drawCurrent(Canvas canvas) {
		int x = 0;
		if (currentDrawable == null || drawableWidth == 0 || drawableHeight == 0) {
			return;
		}
		
		// Restoring to the count taken before save undoes the translate, even when draw leaves
		// extra saves.
		int saveCount = canvas.getSaveCount();
		canvas.save();
		// The centre is rounded half up: viewWidth 100 and drawableWidth 37 give 63 * 0.5 + 0.5 =
		// 32.
		int centeredX = (int) ((viewWidth - drawableWidth) * 0.5F + 0.5F);
		int y = (int) ((viewHeight - drawableHeight) * 0.5F + 0.5F);
		if (this instanceof MiAdvertiseButton) {
			// Sized like the theme's first raw bitmap; only centered horizontally for non built-in themes
			SkinEntry themeRawBitmapProvider = SkinManager.getInstance(context).getCurrentTheme();
			Drawable drawable = themeRawBitmapProvider.getDrawable(0);
			Rect rect = drawable.getBounds();
			// The vertical centre and the bounds come from the theme bitmap's size, not
			// drawableHeight; for built-in themes x stays 0, so only offsetX shifts it.
			y = (int) ((viewHeight - rect.height()) * 0.5F + 0.5F);
			currentDrawable.setBounds(0, 0, rect.width(), rect.height());
			if (!ThemeManager.getInstance().isBuiltInTheme()) {
				x = centeredX;
			}
		} else {
			x = centeredX;
		}
		
		canvas.translate(x + offsetX, y + offsetY);
		
		currentDrawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
	
	public void selectDrawable(int index, boolean force) {
		// Returns unchanged when index is not below count, or when it is already current and force
		// is false; a null entry leaves currentIndex and sizes as they were.
		if (index >= count || (!force && currentIndex == index)) {
			return;
		}
		currentDrawable = drawables[index];
		if (currentDrawable != null) {
			currentDrawable.setState(DrawableStates.STATE_NORMAL);
			setSelectedFlag(true);
			drawableWidth = (int) (currentDrawable.getIntrinsicWidth() * ThemeLayoutManager.getRatioFactor());
			drawableHeight = (int) (currentDrawable.getIntrinsicHeight() * ThemeLayoutManager.getRatioFactor());
			currentIndex = index;
			// The selector drawable follows the index only when the selector array reaches it;
			// otherwise the previous one is kept.
			if (stateDrawables != null && stateDrawables.length > index) {
				stateDrawable = stateDrawables[index];
				if (stateDrawable != null) {
					stateDrawable.setState(DrawableStates.STATE_NORMAL);
				}
				needsRedraw = true;
			}
			updateLayout();
		}
	}
	
	public void setDrawableWidth(int width) {
		// Sets the size without updating layout; a 0 makes drawCurrent skip drawing.
		drawableWidth = width;
	}
	
	public void setDrawableHeight(int height) {
		drawableHeight = height;
	}
	
	@Override
	protected void onBoundsChanged(int left, int top, int right, int bottom) {
		updateLayout();
	}
}
