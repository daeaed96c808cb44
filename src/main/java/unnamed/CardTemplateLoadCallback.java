/*
 * Receives the template widget loaded for one holder and stores it in holder.view. When the holder
 * already has a valid position and is not attached, it renders the matching candidate group into
 * the widget and finishes through InnerViewCallback.
 */
package unnamed;

class CardTemplateLoadCallback implements LoadCallback<ViewAttributeBinder> {
    final ItemAdapter adapter;
    final BaseViewHolder holder;

    CardTemplateLoadCallback(ItemAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoaded(ViewAttributeBinder widget) {
        // Only a missing widget or widget view, with recycler view, adapter and holder all
        // present, reaches the unbind below. Every other case enters here, and the guards return
        // early.
        if ((widget != null && widget.getView() != null) ||
                adapter.host.recyclerView == null || adapter.host.itemAdapter == null || holder == null) {
            if (adapter.host.recyclerView == null || adapter.host.itemAdapter == null || adapter.host.cardData == null) {
                return;
            }
            if (widget == null) {
                return;
            }
            if (holder == null) {
                return;
            }
            holder.view = widget;
            if (holder.position < 0 || holder.position >= adapter.host.cardData.candidates.length) {
                return;
            }
            if (!holder.attached) {
                CandidateGroup group = adapter.host.cardData.candidates[holder.position];
                ((TemplateResourceLoader) holder.loader).data = group;
                ((TemplateResourceLoader) holder.loader).index = holder.position;
                holder.view.render(holder.loader, new InnerViewCallback(this));
            }
            return;
        }
        adapter.host.unbindItemView(holder.itemView);
    }
}
