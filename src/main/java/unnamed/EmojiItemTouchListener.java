/*
 * Drives the long-press preview once it is open. While previewShowing is set, a down or up event
 * clears the selected cell's state, unlocks grid scrolling and dismisses the popup. A move event
 * finds the visible cell under the finger and moves the selection and the preview to it.
 * previewShowing, selectedIndex and previewImage are shared with EmojiItemLongClickListener
 * through the owner. Without an open preview, every event returns false, so normal click and
 * long-click handling runs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class EmojiItemTouchListener implements View.OnTouchListener
{
	EmojiItemTouchListener(EmojiGridAdapter adapter) { this.adapter = adapter; }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Raw screen coordinates are used because, during a drag, events keep arriving at the view
        // first touched while the finger passes over other cells.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:
            // A new touch while a preview is open closes it but returns false, so the touch still
            // reaches the view.
            if (adapter.owner.previewShowing) {
                View selectedView = adapter.owner.expressionGrid.getViewAt(adapter.owner.selectedIndex);
                if (selectedView != null) {
                	selectedView.setSelected(false);
                    selectedView.setPressed(false);
                }
                adapter.owner.previewShowing = false;
                adapter.owner.expressionGrid.setCanScroll(true);
                adapter.owner.dismissPopup();
            }
            break;

        case MotionEvent.ACTION_UP:
            // Lifting the finger closes the preview and returns true, so the release is consumed
            // and does not also fire the cell's click.
            if (adapter.owner.previewShowing) {
                adapter.owner.expressionGrid.getFirstVisibleIndex();
                View selectedView = adapter.owner.expressionGrid.getViewAt(adapter.owner.selectedIndex);
                if (selectedView != null) {
                    selectedView.setSelected(false);
                    selectedView.setPressed(false);
                }
                adapter.owner.previewShowing = false;
                adapter.owner.expressionGrid.setCanScroll(true);
                adapter.owner.dismissPopup();
                return true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
            if (adapter.owner.previewShowing) {
                // A null grid ends the move with no changes, and the event is still consumed.
                if (adapter.owner.expressionGrid == null) {
                    return true;
                }
                int firstPosition = adapter.owner.expressionGrid.getFirstVisibleIndex();
                int lastPosition = adapter.owner.expressionGrid.getLastVisibleIndex();
                // The grid's own rectangle is the frame for the partial-visibility test below.
                Rect rootRectAll = DrawableUtils.getViewRect(adapter.owner.expressionGrid);
                // Each visible position is tested against the raw point. The first cell containing
                // it decides the outcome and ends the loop; a point over no cell still returns
                // true.
                for (int i = firstPosition; i <= lastPosition; i++) {
                    int offset = i - firstPosition;
                    View view = adapter.owner.expressionGrid.getViewAt(i);
                    if (view != null && view.getTag() != null) {
                        ImageView ts = ((EmojiViewHolder) view.getTag()).imageView;
                        Rect rootRect = DrawableUtils.getViewRect(ts);
                        if (rootRect != null && rootRect.contains(x, y)) {
                            if (i != adapter.owner.selectedIndex) {
                                // With a cell 90 pixels tall, vh/3 is 30. The cell qualifies only
                                // if its bottom is more than 30 below the grid's top and its top
                                // more than 30 above the grid's bottom.
                                int vh = rootRect.bottom - rootRect.top;
                                // only switch when the item is at least partly visible inside the grid
                                if (rootRect.bottom > rootRectAll.top + vh / 3 && rootRect.top < rootRectAll.bottom - vh / 3) {
                                    // The old preview is hidden and the old cell deselected before
                                    // the new cell is marked, so only one cell shows the pressed
                                    // background.
                                    if (adapter.owner.previewImage != null) {
                                    	adapter.owner.previewImage.hide();
                                    }
                                    View selectedView = adapter.owner.expressionGrid.getViewAt(adapter.owner.selectedIndex);
                                    if (selectedView != null) {
                                    	selectedView.setSelected(false);
                                        selectedView.setPressed(false);
                                    }
                                    view.setSelected(true);
                                    view.setPressed(true);
                                    switch (adapter.getItemViewType(i)) {
                                        case 1:
                                            int dex = adapter.getDataIndex(i);

                                            if (dex < 0 || dex >= adapter.owner.visibleEntries.size()) {

                                            } else {
                                                DictFile dictFileB = adapter.owner.visibleEntries.get(dex);
                                                adapter.owner.showPreview(dictFileB, rootRect);
                                            }
                                            break;
                                    }
                                    // selectedIndex moves even when the data index check skipped
                                    // the preview, so the next down or up event clears this cell.
                                    adapter.owner.selectedIndex = i;
                                }
                                return true;
                            }
                            return true;
                        }
                    }
                }
                return true;
            }
            break;
        }
        return false;
    }
    
    final EmojiGridAdapter adapter;
}
