package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

/**
 * Puts a loaded picture on its recently used grid cell, if that cell is still on screen.
 */
class ExpressionGridImageCallback implements ExpressionPanel.ImageCallback {
   final ExpressionPanelGridAdapter owner;

   ExpressionGridImageCallback(ExpressionPanelGridAdapter adapter) {
      this.owner = adapter;
   }

   @Override
   public void onBitmapLoaded(Integer position, Bitmap bitmap) {
      View itemView = this.owner.owner.listView.getItemView(position.intValue());
      if(bitmap != null && itemView != null && itemView.getTag() instanceof ViewHolder) {
         ViewHolder holder = (ViewHolder)itemView.getTag();
         if(holder.icon != null) {
            holder.icon.setImageDrawable(this.owner.owner.wrapDrawable(new BitmapDrawable(this.owner.owner.context.getResources(), bitmap), false, false));
         }
      }
   }

   @Override
   public void onLoadReset(Integer position) {
   }
}
