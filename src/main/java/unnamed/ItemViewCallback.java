/*
 * Finishes a render started by ItemAdapter.bindItemView. If the holder's current view rendered
 * successfully and is not yet attached, it becomes the item's only child. A failed or stale render
 * of an unattached holder unbinds the item view.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.flx.FlxRelativeLayout;

class ItemViewCallback implements FocusListener {
    final ItemAdapter adapter;
    final BaseViewHolder holder;

    ItemViewCallback(ItemAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFinished(final View view, boolean success) {
        if (holder.view.getView() == view
                && !holder.attached && success) {
            FlxRelativeLayout root = ((FlxRelativeLayout) holder.itemView);
            root.removeAllViews();
            root.addView(view);
            holder.attached = true;
        } else if (!holder.attached) {
            adapter.host.unbindItemView(holder.itemView);
        }
    }
}
