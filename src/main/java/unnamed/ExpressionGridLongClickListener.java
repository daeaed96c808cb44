/*
 * Starts a drag preview when a grid cell is long-pressed. It takes the cell's on-screen rectangle
 * and counts the press. It then records dragActive and the cell's position as dragIndex on the
 * panel, stops the list from scrolling and shows the preview anchored at that rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class ExpressionGridLongClickListener implements View.OnLongClickListener {
   final ExpressionPanelGridAdapter owner;

   ExpressionGridLongClickListener(ExpressionPanelGridAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public boolean onLongClick(View view) {
      int position = view.getId();
      // A null rectangle skips everything, including the counter, but the press is still consumed
      // below.
      Rect rect = this.owner.owner.getRectOnScreen(view);
      if(rect != null) {
         StatisticsData.getInstance(this.owner.owner.context).expressionLongPressCount++;
         this.owner.owner.log("===============================================image rect left:" + rect.left + " right:" + rect.right + " top:" + rect.top + " bottom:" + rect.bottom);
         switch(this.owner.getItemViewType(position)) {
         case 0:
            // The position comes from the view id that getView set on the cell.
            if(position >= 0 && position < this.owner.owner.gridItems.size()) {
               ExpressionInfo info = this.owner.owner.gridItems.get(position);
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

      // Returning true consumes the long press in every case, so no click is delivered after it.
      return true;
   }
}
