/*
 * Drives drag selection over the expression list after a long press has set the panel's dragActive
 * flag. A down or up event ends any active drag: the dragged row is unhighlighted, scrolling is
 * re-enabled and endDrag is called. During a drag, a move event finds the visible row whose icon
 * lies under the finger. That row is highlighted in place of the previous one, its preview is
 * shown and it becomes the new dragIndex.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ExpressionListTouchListener implements View.OnTouchListener {
   final ExpressionListAdapter owner;

   ExpressionListTouchListener(ExpressionListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      boolean handled = false;
      // Raw coordinates are screen coordinates, matching the screen rectangles from
      // getRectOnScreen.
      int rawX = (int)event.getRawX();
      int rawY = (int)event.getRawY();
      switch(event.getAction()) {
      // ACTION_DOWN (0) clears any leftover drag. It then falls through to default and returns
      // false, so the event is not consumed.
      case 0:
         if(this.owner.owner.dragActive) {
            View dragged = this.owner.owner.listView.getItemView(this.owner.owner.dragIndex);
            if(dragged != null) {
               dragged.setSelected(false);
               dragged.setPressed(false);
            }

            this.owner.owner.dragActive = false;
            this.owner.owner.listView.setCanScroll(true);
            this.owner.owner.endDrag();
         }
      default:
         return false;
      // ACTION_UP (1) ends an active drag and consumes the event; with no drag it breaks out and
      // returns false.
      case 1:
         if(this.owner.owner.dragActive) {
            this.owner.owner.listView.getFirstVisibleIndex();
            View dragged = this.owner.owner.listView.getItemView(this.owner.owner.dragIndex);
            if(dragged != null) {
               dragged.setSelected(false);
               dragged.setPressed(false);
            }

            this.owner.owner.dragActive = false;
            this.owner.owner.listView.setCanScroll(true);
            this.owner.owner.endDrag();
            return true;
         }
         break;
      // ACTION_MOVE (2) is handled only during a drag, and consumes the event even when the list
      // view is missing.
      case 2:
         if(this.owner.owner.dragActive) {
            if(this.owner.owner.listView == null) {
               return true;
            }

            int first = this.owner.owner.listView.getFirstVisibleIndex();
            int last = this.owner.owner.listView.getLastVisibleIndex();
            Rect listRect = this.owner.owner.getRectOnScreen(this.owner.owner.listView);

            // Move the drag selection to the visible item under the finger
            for(int position = first; position <= last; ++position) {
               int offset = position - first;
               View itemView = this.owner.owner.listView.getItemView(position);
               if(itemView != null && itemView.getTag() != null) {
                  ViewHolder holder = (ViewHolder)itemView.getTag();
                  // Hit-testing uses the icon's rectangle, not the whole row.
                  Rect itemRect = this.owner.owner.getRectOnScreen(holder.icon);
                  if(itemRect != null && itemRect.contains(rawX, rawY)) {
                     // Staying over the current target changes nothing.
                     if(position == this.owner.owner.dragIndex) {
                        return true;
                     }

                     // Rows mostly outside the list are skipped. For example, with an icon 90 high
                     // and a list top of 300, a row whose bottom is at or above 330 is ignored, as
                     // is one whose top is within 30 of the list bottom.
                     int height = itemRect.bottom - itemRect.top;
                     if(itemRect.bottom <= listRect.top + height / 3 || itemRect.top >= listRect.bottom - height / 3) {
                        return true;
                     }

                     // The drag callback is notified before the highlight moves to the new row.
                     if(this.owner.owner.dragCallback != null) {
                        this.owner.owner.dragCallback.onTargetChanged();
                     }

                     View previous = this.owner.owner.listView.getItemView(this.owner.owner.dragIndex);
                     if(previous != null) {
                        previous.setSelected(false);
                        previous.setPressed(false);
                     }

                     itemView.setSelected(true);
                     itemView.setPressed(true);
                     // Case 1 shows the preview for the new row and falls through to default.
                     // Default records the row as dragIndex and consumes the event.
                     switch(this.owner.getItemViewType(position)) {
                     case 1:
                        if(position >= 0 && position < this.owner.owner.items.size()) {
                           ExpressionInfo info = this.owner.owner.items.get(position);
                           this.owner.owner.showExpressionPreview(info, itemRect);
                        }
                     default:
                        this.owner.owner.dragIndex = position;
                        return true;
                     }
                  }
               }
            }

            // A move that finds no row under the finger is still consumed while dragging.
            handled = true;
         }
      }

      return handled;
   }
}
