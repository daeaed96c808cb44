/*
 * Manages an ordered, growable array of lightweight child views that are drawn and touched inside
 * a host ViewGroup. A RootRenderer draws and handles touches for whatever the children do not
 * take. Drawing runs through the children in array order and then decides whether the root still
 * needs drawing. Touch dispatch picks the last-added visible child under the point on ACTION_DOWN
 * and keeps it as the target for later events, falling back to the root when no child handles the
 * event. Host coordinates become child coordinates by adding the host's scroll and subtracting the
 * child's left and top.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sohu.inputmethod.sogou.xiaomi.SogouKeyboardView;
import com.sohu.inputmethod.voiceinput.VoiceInputViewContainer;

public final class ChildViewManager {

  private final ViewGroup attachedView;
  private final RootRenderer rootDrawable;

  private int childCount;
  private BaseTouchView[] children;
  /**
   * Target of the current gesture; it persists between calls until a new search or an ending
   * action clears it.
   */
  private BaseTouchView touchedChild;

  /**
   * Reused on every draw to receive the canvas clip bounds.
   */
  private Rect clipRect;

  public ChildViewManager(Context context, ViewGroup attachedView,
                          RootRenderer rootDrawable) {
      initialize(context);
      this.attachedView = attachedView;
      this.rootDrawable = rootDrawable;
  }

  private void initialize(Context context) {
      // Starts with room for 12 children; addChild grows the array in steps of 12.
      this.children = new BaseTouchView[12];
      this.childCount = 0;
      this.clipRect = new Rect();
  }

  public void drawChildren(Canvas canvas) {
      int count = this.childCount;
      // With no children, only the root is drawn.
      if (count <= 0) {
      	rootDrawable.drawRoot(canvas);
      } else {
      	Rect clip = this.clipRect;
      	BaseTouchView child;
      	BaseTouchView[] children = this.children;
      	boolean outside = false;
      	boolean draw = false;

      	canvas.getClipBounds(clip);

      	for (int i = 0; i < count; i++) {
      		child = children[i];
      		// Children whose bounds only touch or miss the clip are skipped without drawing.
      		if (child == null || !child.isVisible() || isChildOutside(child, clip)) continue;

      	    drawChild(canvas, child);
      	    // A drawn child that fully covers the clip sets outside; a partly covering one sets
      	    // draw and clears outside.
      	    if (child.bounds.contains(clip)) {
      	    	outside = true;
      	    	continue;
      	    }
      	    
      	    draw = true;
      	    outside = false;
      	}

      	// The root is skipped only when at least one child was drawn and every drawn child covered
      	// the whole clip; otherwise it is drawn after the children.
      	if (!outside || draw) {
      		rootDrawable.drawRoot(canvas);
      	}
      }
  }

  static void drawChild(Canvas canvas, BaseTouchView child) {
	  int childLeft = child.left;
	  int childTop = child.top;
	  int childRight = child.right;
	  int childBottom = child.bottom;
	  // Scroll is updated before scrollX and scrollY are read, so the offsets below are current.
	  child.computeScroll();
		  
      int scrollX = child.scrollX;
      int scrollY = child.scrollY;

      int left = scrollX + child.paddingLeft;
      int top = scrollY + child.paddingTop;
      // The clip is the padding box in scrolled content space: with scrollX 5, paddingLeft 2, left
      // 10 and right 110, it spans x 7 to 103.
      int right = scrollX + childRight - childLeft - child.paddingRight;
      int bottom = scrollY + childBottom - childTop - child.paddingBottom;
      int count = canvas.save();
      // Example: left 10 and scrollX 5 shift the origin by 5. The background is drawn before the
      // clip, so it is not cut to the padding box.
      canvas.translate(childLeft - scrollX, childTop - scrollY);
      child.drawBackground(canvas);
      canvas.clipRect(left, top, right, bottom);
      child.onDraw(canvas);
      child.drawScrollBars(canvas);
      canvas.restoreToCount(count);
  }

  public boolean dispatchTouchEvent(MotionEvent event) {
      int action = (event.getAction() & MotionEvent.ACTION_MASK);
      boolean cancel = (action == MotionEvent.ACTION_CANCEL);

      boolean needSeach = false;
      // In blind mode, a move away from the current target, or having no target in two specific
      // host view types, forces a new search on non-down events.
      if (AccessUtils.getInstance().isBlindModeActive() && action != MotionEvent.ACTION_DOWN) {
    	  // If can not hit touched child, reset touched child
    	  if (touchedChild != null) {
    		  if(!hitTest(event.getX(), event.getY(), touchedChild)) {
    			  touchedChild = null;
    			  needSeach = true;
    		  } 	  
    	  } else if (attachedView instanceof SogouKeyboardView || attachedView 
    			  instanceof VoiceInputViewContainer) {
    		  needSeach = true;
    	  }
      }
      if (needSeach || (action == MotionEvent.ACTION_DOWN)) {
          BaseTouchView child;
          BaseTouchView[] children;
          int count;
          
          touchedChild = null;
          
          count = childCount;
          if (count != 0) {
        	  children = this.children;
        	  float x = event.getX();
        	  float y = event.getY();
              // Searches from the end of the array backwards, so a later-added child wins where
              // children overlap.
              for (int i = count - 1; i >= 0; ) {
            	  child = children[i];
            	  if (child == null || !isChildVisible(child) || !hitTest(x, y, child));
            	  else {
            		  touchedChild = child;
            		  break;
            	  }

            	  i--;
              }
          }
      }

	  boolean handled = false;
	  if (touchedChild == null || !dispatchTouchToChild(event, cancel, touchedChild)) {
	      // Action values 1 (ACTION_UP) and 7 (ACTION_HOVER_MOVE), or a cancel, end the gesture,
	      // so the target is cleared before the root handles the event.
	      if (cancel || action == 1 || action == 7) {
	      	touchedChild = null;
	      }
	      handled = rootDrawable.dispatchTouch(event);
	  } else {
		  handled = true;
	  }

      return handled;
  }

  private boolean dispatchTouchToChild(MotionEvent event, boolean cancel, BaseTouchView child) {
      // Prepare event for dispatching to scrolled content
      boolean dispatched;
      
      int action = event.getAction();
      // The shared event is switched to ACTION_CANCEL only for this call, and its original action
      // is put back afterwards so the caller sees it unchanged.
      if (cancel || action == MotionEvent.ACTION_CANCEL) {
      	event.setAction(MotionEvent.ACTION_CANCEL);
          if (child == null) {
          	dispatched = rootDrawable.dispatchTouch(event);
          } else {
          	dispatched = child.dispatchTouchEvent(event);
          }
          event.setAction(action);
      } else {
          MotionEvent transformed = MotionEvent.obtain(event);
          if (child == null) {
          	dispatched = rootDrawable.dispatchTouch(transformed);
          } else {
          	// A copy is moved into child space: x 50 with host scrollX 0 and child.left 30 arrives
          	// as 20. The copy is recycled after dispatch.
          	transformed.offsetLocation(attachedView.getScrollX() - child.left, 
          			attachedView.getScrollY() - child.top);
              dispatched = child.dispatchTouchEvent(transformed);
          }
          transformed.recycle();
      }

      return dispatched;
  }

  public void onScrollChanged(int x, int y) {
      BaseTouchView child;
      BaseTouchView[] children = this.children;
      // Only visible children are told of the scroll.
      for (int i = childCount - 1; i >= 0; ) {
      	child = children[i];
          if (child != null && child.isVisible()) {
          	child.onParentScrollChanged(x, y);
          }
          i--;
      }
  }

  public void onLayoutChildren(int x, int y, int s, int t) {
      BaseTouchView child;
      BaseTouchView[] children = this.children;
      // Every non-null child is laid out, whether visible or not.
      for (int i = childCount - 1; i >= 0; ) {
      	child = children[i];
          if (child != null) {
          	child.onParentLayout(x, y, s, t);
          }
          i--;
      }
  }

  public void stopChildren() {
      BaseTouchView child;
      int count = this.childCount;
      if (count > 0) {
      	BaseTouchView[] children = this.children;
          for (int i = count - 1; i >= 0; ) {
          	child = children[i];
              if (child != null && child.isVisible()) {
              	child.stop();
              }
              i--;
          }
      }
  }

  private boolean isChildVisible(BaseTouchView child) {
      return child.isVisible();
  }

  private boolean hitTest(float x, float y, BaseTouchView child) {
      return child.containsPoint(
    		  (attachedView.getScrollX() + x - child.left), 
    		  (attachedView.getScrollY() + y - child.top));
  }

  private boolean isChildOutside(BaseTouchView child, Rect clip) {
      // Shared edges count as outside: child.left 100 against clip.right 100 is skipped.
      return ((child.left >= clip.right) || (child.right <= clip.left)
      				||(child.bottom <= clip.top) || (child.top >= clip.bottom)); 
  }

  public void onAttachedToWindow() {
  }

  public void addChild(BaseTouchView childView, int position) {
      attachedView.invalidate();
      childView.parent = attachedView;
      // A negative position appends at the end.
      if (position < 0) {
      	position = childCount;
      }

      BaseTouchView[] targetArray = children;
      int currentChildCount = childCount;
      int targetArrayLength = targetArray.length;

      if (position == currentChildCount) {
      	if (targetArrayLength == currentChildCount) {
      		// A full array grows by 12 before the append.
      		children = new BaseTouchView[targetArrayLength + 12];
              System.arraycopy(targetArray, 0, children, 0,
                              targetArrayLength);
              targetArray = children;
          }
          targetArray[childCount++] = childView;
      } else if (position < currentChildCount) {
      	// When the array is full, insertion copies into a new array 12 slots larger, leaving a gap
      	// at position. Example: 12 children, insert at 3, gives slots 0–2, a gap at 3, and old
      	// 3–11 moved to 4–12.
      	if (targetArrayLength == currentChildCount) {
      		children = new BaseTouchView[targetArrayLength + 12];
          	System.arraycopy(targetArray, 0, children, 0, position);
          	System.arraycopy(targetArray, position, children,
                          position + 1, (currentChildCount - position));
          	targetArray = children;
          } else {
          	System.arraycopy(targetArray, position, targetArray,
                          position + 1, (currentChildCount - position));
          }
          targetArray[position] = childView;
          childCount++;
      } else {
          // Positions beyond childCount are rejected; position equal to childCount appends.
          throw new IndexOutOfBoundsException("index=" + position + " count="
                  + currentChildCount);
      }
  }

}
