/*
 * Opens the preview for a long-pressed emoji cell. It takes the entry index from the view id and
 * the view's rectangle, and sets previewShowing and selectedIndex on the owner for
 * EmojiItemTouchListener to use. It then locks grid scrolling and asks the owner to show the
 * preview at that rectangle.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import com.sohu.inputmethod.settings.internet.StatisticsData;

class EmojiItemLongClickListener implements View.OnLongClickListener
{
	EmojiItemLongClickListener(EmojiGridAdapter adapter) { this.adapter = adapter; }
    @Override
    public boolean onLongClick(View v) {
    	int index = v.getId();
        Rect rect = DrawableUtils.getViewRect(v);
        // Without a rectangle nothing is shown, yet returning true still consumes the long press.
        if (rect != null) {
            StatisticsData.getInstance(adapter.owner.context).gu++;
            adapter.owner.logDebug("===============================================base image rect left:" + rect.left + " right:" + rect.right + " top:" + rect.top + " bottom:" + rect.bottom);
            switch (adapter.getItemViewType(index)) {  
                case 1:
                	// An index outside visibleEntries leaves the preview closed and scrolling
                	// unlocked.
                	if (adapter.owner.visibleEntries == null || index < 0 || index >= adapter.owner.visibleEntries.size()) {

                    } else {
                        DictFile item = adapter.owner.visibleEntries.get(index);
                        adapter.owner.previewShowing = true;
                        adapter.owner.selectedIndex = index;
                        adapter.owner.expressionGrid.setCanScroll(false);
                        adapter.owner.showPreview(item, rect);
                    }
                    break;
            }
        }
        return true;
    }
    
    final EmojiGridAdapter adapter;
}
