/*
 * Receives bitmaps loaded in the background for grid positions and, if the position is still
 * visible, puts the bitmap and a content description into that cell's image view. The adapter
 * passes this callback, with an adapter position, to the image cache when a cell's bitmap is not
 * cached. Failed loads are ignored, so the cell keeps the placeholder the adapter set.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class EmojiBitmapCallback implements IconCallback
{
	EmojiBitmapCallback(EmojiGridAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onIconLoaded(Integer position, Bitmap bitmap) {
    	adapter.owner.logDebug("position:" + position + " bitmap:" + bitmap);
        if ((bitmap != null) && !bitmap.isRecycled() && adapter.owner.expressionGrid != null) {
            int firstPosition = adapter.owner.expressionGrid.getFirstVisibleIndex();
            int lastPosition = adapter.owner.expressionGrid.getLastVisibleIndex();
            // Only positions from the first to the last visible index are updated. Others keep the
            // placeholder until the adapter binds them again and finds the bitmap in the cache.
            if (position >= firstPosition && position <= lastPosition) {
                int offset = position - firstPosition;
                View view = adapter.owner.expressionGrid.getViewAt(position);
                if (view != null && view.getTag() != null) {
                	EmojiViewHolder holder = (EmojiViewHolder) view.getTag();
                	BitmapDrawable db = new BitmapDrawable(adapter.owner.context.getResources(), bitmap);
                    Drawable db2 = DrawableUtils.wrapDrawable(db, false, false);
                    holder.imageView.setImageDrawable(db2);
                    int dex = adapter.getDataIndex(position);
                    // visibleEntries can be replaced by a tab click while the load runs, so the
                    // index is checked against the current list before the description lookup.
                    if (dex >= 0 && dex < adapter.owner.visibleEntries.size()) {
                        DictFile item = adapter.owner.visibleEntries.get(dex);
                        String desc = AccessUtils.getInstance().getEmojiDescription(item.name);
                        holder.imageView.setContentDescription(desc);
                    }
                }
            }
        }
    }

    @Override
    public void onIconFailed(Integer position) {
    }
    
    final EmojiGridAdapter adapter;
}
