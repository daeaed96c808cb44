/*
 * Takes bitmaps loaded by ShopGridAdapter's UrlBitmapCache and puts each one straight into its
 * cell when that cell's row is on screen. The Integer passed to loadBitmap is the flat item index.
 * It is split into a row (index / 3) and a column (index % 3), which match the three-cell rows
 * getView builds. Rows that are off screen are skipped, and getView checks the cache again when
 * such a row is next bound.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.sohu.inputmethod.expression.SymbolShop;

import java.util.ArrayList;

class ImageLoadCallback implements UrlBitmapLoadListener {

    final ShopGridAdapter outer;

    ImageLoadCallback(final ShopGridAdapter outer) {
        this.outer = outer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBitmapLoaded(String url, Integer index, Bitmap bitmap) {
        ShopItem item = null;
        // The index is checked against the current item list before use, so a stale index from an
        // earlier, longer list is dropped.
        if (SymbolShop.getSymbolItems(this.outer.shop) != null && index >= 0 && index < SymbolShop.getSymbolItems(this.outer.shop).size()) {
            item = SymbolShop.getSymbolItems(this.outer.shop).get(index);
        }
        if (item == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (SymbolShop.getListView(this.outer.shop) == null) {
            return;
        }
        int firstVisiblePosition = SymbolShop.getListView(this.outer.shop).getFirstVisiblePosition();
        int lastVisiblePosition = SymbolShop.getListView(this.outer.shop).getLastVisiblePosition();
        // Example: index 7 gives row 2, column 1. If the first visible row is 1, the view used is
        // child 1.
        int actualIndex = index / 3;
        int subIndex = index % 3;
        // The child-count check keeps getChildAt in range when the visible range reports more rows
        // than are attached.
        if (actualIndex >= firstVisiblePosition && actualIndex <= lastVisiblePosition && actualIndex - firstVisiblePosition < SymbolShop.getListView(this.outer.shop).getChildCount()) {
            View itemView = SymbolShop.getListView(this.outer.shop).getChildAt(actualIndex - firstVisiblePosition);
            // The tag is the list of three holders that getView stores on each row view, in
            // left-to-right column order.
            if (itemView != null && itemView.getTag() != null) {
                ArrayList<ViewHolder> holders = (ArrayList<ViewHolder>) itemView.getTag();
                ViewHolder holder = holders.get(subIndex);
                holder.image.setImageDrawable(new BitmapDrawable(bitmap));
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * A failed load leaves the placeholder that getView set with CENTER scaling.
     */
    @Override
    public void onLoadFailed(Integer imageID) {
    }
}
