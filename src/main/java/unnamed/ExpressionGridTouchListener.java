package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Ends a long-press preview in the recently used grid when the finger lifts (or a new touch
 * starts), as ExpressionListTouchListener does for the package lists.
 */
class ExpressionGridTouchListener implements View.OnTouchListener {
   final ExpressionPanelGridAdapter owner;

   ExpressionGridTouchListener(ExpressionPanelGridAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      int action = event.getAction();
      if((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) && this.owner.owner.dragActive) {
         this.owner.owner.dragActive = false;
         this.owner.owner.listView.setCanScroll(true);
         this.owner.owner.endDrag();
         return action == MotionEvent.ACTION_UP;
      }
      return false;
   }
}
