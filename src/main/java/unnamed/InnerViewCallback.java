/*
 * Finishes a render begun by CardTemplateLoadCallback. A successful render of the holder's current
 * view replaces the item's children once and marks it attached; otherwise an unattached item is
 * unbound.
 */
package unnamed;

import android.view.View;

import com.sohu.inputmethod.flx.FlxRelativeLayout;

class InnerViewCallback implements FocusListener {
    final CardTemplateLoadCallback parent;

    InnerViewCallback(CardTemplateLoadCallback callback2) {
        parent = callback2;
    }

    @Override
    public void onFinished(final View view, boolean success) {
        // The identity check ignores views the holder no longer holds.
        if (parent.holder.view.getView() == view
                && !parent.holder.attached && success) {
            FlxRelativeLayout root = (FlxRelativeLayout)parent.holder.itemView;
            root.removeAllViews();
            root.addView(view);
            parent.holder.attached = true;
        } else if (!parent.holder.attached) {
            parent.adapter.host.unbindItemView(parent.holder.itemView);
        }
    }
}
