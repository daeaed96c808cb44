/*
 * Starts a drag preview when a row of the expression list is long-pressed. The row's on-screen
 * rectangle is taken and the press is counted. The panel's dragActive flag and dragIndex are then
 * set, list scrolling is stopped and the preview is shown at that rectangle.
 * ExpressionListTouchListener reads the drag fields on later touch events.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class ExpressionListLongClickListener implements View.OnLongClickListener {
   final ExpressionListAdapter owner;

   ExpressionListLongClickListener(ExpressionListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public boolean onLongClick(View view) {
      int position = view.getId();
      // Without a screen rectangle nothing happens, not even the counter, yet the press is still
      // consumed.
      Rect rect = this.owner.owner.getRectOnScreen(view);
      if(rect != null) {
         StatisticsData.getInstance(this.owner.owner.context).expressionLongPressCount++;
         this.owner.owner.log("===============================================image rect left:" + rect.left + " right:" + rect.right + " top:" + rect.top + " bottom:" + rect.bottom);
         switch(this.owner.getItemViewType(position)) {
         case 1:
            // The position, taken from the view id, must lie inside items.
            if(position >= 0 && position < this.owner.owner.items.size()) {
               ExpressionInfo info = this.owner.owner.items.get(position);
               this.owner.owner.log("expressionInfo is gif:" + info.isGif);
               this.owner.owner.log("gif local path:" + info.gifPath);
               this.owner.owner.dragActive = true;
               this.owner.owner.dragIndex = position;
               this.owner.owner.listView.setCanScroll(false);
               this.owner.owner.showExpressionPreview(info, rect);
            }
         default:
         }
      }

      // Returning true consumes the long press, so no click follows it.
      return true;
   }
}
