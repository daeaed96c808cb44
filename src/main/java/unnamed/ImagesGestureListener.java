/*
 * Turns gestures on an AppDetailImagesView into view actions. Down and fling go to the view's own
 * handlers, and scrolling adds to its scrollOffset. A confirmed tap finds the child under the
 * finger and reports that child's adapter position to the click and select listeners.
 */
package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.inputmethod.platform.AppDetailImagesView;

public class ImagesGestureListener extends GestureDetector.SimpleOnGestureListener {

	final AppDetailImagesView view;
	
	public ImagesGestureListener(AppDetailImagesView view) {
		this.view = view;
	}

	@Override
    public boolean onDown(MotionEvent e) {
		return view.handleDown(e);
	}

	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
        return view.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
        synchronized(view) {
        	// Locked on the view, the same monitor ImagesDataObserver uses. distanceX is truncated
        	// on each event, so a move of 0.7 adds nothing.
        	view.scrollOffset += (int) distanceX;
        }
        view.requestLayout();
        return true;
    }
    
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Rect rect = new Rect();
        for(int i = 0; i < view.getChildCount(); i++) {
        	View child = view.getChildAt(i);
        	int left = child.getLeft();
        	int right = child.getRight();
        	rect.set(left, child.getTop(), right, child.getBottom());
            if (rect.contains((int)e.getX(), (int)e.getY())) {
            	if (AppDetailImagesView.getClickListener(view) != null) {
                	// The adapter position is firstIndex + 1 + i, so with firstIndex 4 the third
                	// child (i = 2) reports position 7.
                	AppDetailImagesView.getClickListener(view).onItemClick(view, child, AppDetailImagesView.getFirstIndex(view) + 1 + i, view.adapter.getItemId(AppDetailImagesView.getFirstIndex(view) + 1 + i));
                }
                if (AppDetailImagesView.getSelectListener(view) != null) {
                	AppDetailImagesView.getSelectListener(view).onItemSelected(view, child, AppDetailImagesView.getFirstIndex(view) + 1 + i, view.adapter.getItemId(AppDetailImagesView.getFirstIndex(view) + 1 + i));
                }
                // Stops at the first child that contains the point, so where children overlap the
                // lowest index wins.
                break;
            }
        }
    	return true;
    }
}
