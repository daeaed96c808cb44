/*
 * Receives bitmaps loaded for rows of the expression list and puts each into its row's icon. This
 * happens only when the loaded position is still within the list's visible range. Rows that have
 * scrolled away are left untouched.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ExpressionListImageCallback implements ExpressionPanel.ImageCallback {
   final ExpressionListAdapter owner;

   ExpressionListImageCallback(ExpressionListAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onBitmapLoaded(Integer position, Bitmap bitmap) {
      this.owner.owner.log("position:" + position + " bitmap:" + bitmap);
      // Null or recycled bitmaps, and a missing list view, are ignored.
      if(bitmap != null && !bitmap.isRecycled() && this.owner.owner.listView != null) {
         int first = this.owner.owner.listView.getFirstVisibleIndex();
         int last = this.owner.owner.listView.getLastVisibleIndex();
         this.owner.owner.log("first visible position:" + first + " last visible position:" + last);
         // Only update the item if it is still on screen
         if(position.intValue() >= first && position.intValue() <= last) {
            int offset = position.intValue() - first;
            // The visible-range check passes when the position lies from first to last inclusive.
            // For example, with first 4 and last 9, position 6 is updated and position 12 is
            // dropped. getItemView takes the absolute position.
            View itemView = this.owner.owner.listView.getItemView(position.intValue());
            if(itemView != null && itemView.getTag() != null) {
               ViewHolder holder = (ViewHolder)itemView.getTag();
               BitmapDrawable bitmapDrawable = new BitmapDrawable(this.owner.owner.context.getResources(), bitmap);
               Drawable iconDrawable = this.owner.owner.wrapDrawable(bitmapDrawable, false, false);
               if(holder.icon != null) {
                  holder.icon.setImageDrawable(iconDrawable);
                  return;
               }
            }
         }
      }

   }

   @Override
   public void onLoadReset(Integer position) {
   }
}
