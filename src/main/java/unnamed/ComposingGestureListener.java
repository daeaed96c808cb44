/*
 * Turns touch gestures on a ComposingView into horizontal scrolling and taps. A fling picks one
 * end of the content and a speed through ComposingView's static accessors, and a drag moves the
 * scroll position directly. A confirmed single tap goes to handleTap with its x coordinate.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sohu.inputmethod.sogou.xiaomi.ComposingView;

public class ComposingGestureListener extends GestureDetector.SimpleOnGestureListener {

  final ComposingView view;

  public ComposingGestureListener(ComposingView view) {
    this.view = view;
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2,
      float velocityX, float velocityY) {
    // In reversed mode, a rightward fling (positive velocity) targets total width minus content
    // width, and a leftward one targets 0. Otherwise rightward targets 0 and leftward targets
    // content width minus view width. Speed is a hundredth of the velocity's magnitude, so 1500
    // px/s gives 15.
    if (ComposingView.isScrollReversed(view)) {
      if (velocityX > 0) {
        ComposingView.setTargetScrollX(view,
            (int) (ComposingView.getTotalWidth(view) - ComposingView.getContentWidth(view)));
        ComposingView.setScrollSpeed(view, (int) (velocityX * 0.01f));
      } else {
        ComposingView.setTargetScrollX(view, 0);
        ComposingView.setScrollSpeed(view, (int) (-velocityX * 0.01f));
      }
    } else {
      if (velocityX > 0) {
        ComposingView.setTargetScrollX(view, 0);
        ComposingView.setScrollSpeed(view, (int) (velocityX * 0.01f));
      } else {
        ComposingView.setTargetScrollX(view,
            (int) (ComposingView.getContentWidth(view)) - (int) (ComposingView.getViewWidth(view)));
        ComposingView.setScrollSpeed(view, (int) (-velocityX * 0.01f));
      }
    }

    int scrollX = view.getScrollX();
    
    // The animated scroll starts when the speed truncates to 0 or the current position lies
    // outside the clamped range; otherwise only a redraw is requested.
    if (ComposingView.getScrollSpeed(view) == 0
        || scrollX != ComposingView.clampScrollX(view, scrollX)) {
      ComposingView.startScroll(view);
    } else {
      view.invalidate();
    }
    
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2,
      float dx, float dy) {
    int cacheWidth = view.getWidth();
    int scrollX = view.getScrollX() + (int) dx;
    // The target is kept equal to the dragged position.
    ComposingView.setTargetScrollX(view, scrollX);
    view.scrollTo(scrollX, view.getScrollY());
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    return view.handleTap(e.getX());
  }
}
